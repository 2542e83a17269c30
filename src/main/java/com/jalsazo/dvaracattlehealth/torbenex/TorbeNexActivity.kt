/*
 * Runs a scripted chat in which bot prompts are looked up by string key in
 * languageController.torbeNex, and the user's taps, typed numbers and location fill the
 * torbeNexData map. showNextMessage renders a prompt and records it as currentMessage. Option taps
 * and typed input store values under the prompt's dbStoreNode and pick the next key, until the key
 * logic1 or a valid integer input calls submitData. submitData writes torbeNexData to Firestore
 * under the cattleId pushed in onCreate, then uploads each entry of lstPhotos to Firebase Storage
 * and writes their download URLs back into that document. Once the photos are saved, or at once
 * when there are none, the chosen recommendation and the fixed closing answers are shown.
 */
package com.jalsazo.dvaracattlehealth.torbenex

import android.Manifest
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.Settings
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import app.chat.databinding.ActivityChatBinding
import app.chat.databinding.ActivityChatBindingImpl
import app.platform.services.common.util.StringUtils
import app.torbenex.TorbeNexCallback
import chatview.data.models.message.ChatMessage
import com.bumptech.glide.Glide
import com.dvaraedairy.chatview.widget.ChatView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.theartofdev.edmodo.cropper.CropImage
import app.cattle.ui.EncryptedPrefsHelper
import com.jalsazo.dvaracattlehealth.R
import com.jalsazo.dvaracattlehealth.activity.CameraOverlayActivity
import app.api.ApiService
import com.jalsazo.dvaracattlehealth.dsibase.DsiBaseActivity
import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager
import com.jalsazo.dvaracattlehealth.models.Actions
import com.jalsazo.dvaracattlehealth.models.Ans
import com.jalsazo.dvaracattlehealth.models.Answers
import com.jalsazo.dvaracattlehealth.models.Inputs
import com.jalsazo.dvaracattlehealth.models.Options
import com.jalsazo.dvaracattlehealth.models.Photos
import com.jalsazo.dvaracattlehealth.models.Questions
import app.location.NetworkChecker
import app.location.gps.LocationReceiver
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Drives the question-and-answer chat for the milk increase flow. Each bot message is chosen by a
 * string key, the answers are collected in torbeNexData, and the result is written to
 * Firestore at the end.
 */
class TorbeNexActivity : DsiBaseActivity(), ChatView.ChatMessageListener, LocationReceiver {

    /**
     * Built in onCreate over the first child of the content view, so it is only usable after
     * setContentView has run.
     */
    lateinit var binding: ActivityChatBinding

    /**
     * Realtime Database node Files/torbeNexData. In the code here it is used only to generate the
     * cattleId key through push().
     */
    private lateinit var torbeNexDB: DatabaseReference
    /**
     * Every answer, the device and user details and the location fields collect here as strings.
     * submitData writes the whole map as one Firestore document, so any key added before that call
     * is stored.
     */
    private lateinit var torbeNexData: HashMap<String, String>
    lateinit var customLocationManager: CustomLocationManager

    lateinit var progressDialog: Dialog

    private lateinit var storageReference: StorageReference

    private lateinit var imageCaptureLauncher: ActivityResultLauncher<Intent>
    /**
     * The action whose photo is being taken. Its string form also names the cache file the camera
     * writes to.
     */
    lateinit var currentLeftImageAction: ChatMessage.ChatAction

    private lateinit var firebaseFirestore: FirebaseFirestore
    /**
     * Photos to upload after the main document is saved. Each photo's position in this list is the
     * index that onPhotoSaved compares against the last index.
     */
    lateinit var lstPhotos: ArrayList<Photos>
    /**
     * The last bot prompt shown. onSendMessage reads its input rules and store node, and the retry
     * paths remove and re-send it.
     */
    lateinit var currentMessage: ChatMessage

    /**
     * Set by showImagePreview before the camera starts, and read again in onCameraResult when the
     * captured photo is sent.
     */
    @JvmField var imageFile: File? = null
    @JvmField var imageUri: Uri? = null
    private var croppedImageUri: Uri? = null

    /**
     * Main-looper handler used for the delayed scroll, the retry prompts and posting error toasts
     * from upload callbacks.
     */
    private lateinit var mainThreadHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat)
        // The binding is attached to the view that setContentView has just inflated, so these two
        // steps must stay in this order.
        binding = ActivityChatBindingImpl(null, findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        storageReference = FirebaseStorage.getInstance().reference

        mainThreadHandler = Handler(Looper.getMainLooper())

        // A non-cancellable spinner dialog shared by the whole screen. It is shown here and later
        // dismissed by the location callback, by the submit and upload paths, or by the retry
        // paths.
        progressDialog = Dialog(this)
        progressDialog.setContentView(ProgressBar(applicationContext))
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = languageController.homeScreen[25]

        lstPhotos = arrayListOf()

        // The camera result arrives in onCameraResult. Launchers must be registered during
        // onCreate, before the activity is started.
        imageCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onCameraResult(result) }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onCropResult(result) }

        customLocationManager = CustomLocationManager(this)
        // Registering the manager as a lifecycle observer ties its location work to this
        // activity's lifecycle.
        lifecycle.addObserver(customLocationManager)

        val reference: DatabaseReference =
            FirebaseDatabase.getInstance().reference
                .child("Files")
                .child("torbeNexData")
        torbeNexDB = reference

        val language = EncryptedPrefsHelper().readValue("language", applicationContext)

        // A newly pushed key serves as the cattle id
        val cattleId: String? = torbeNexDB.push().key
        if (cattleId != null) {
            // torbeNexData is only initialised inside this branch, and every later read or write
            // of the map assumes it has been set here.
            torbeNexData = hashMapOf(
                Pair("cattleId", cattleId),
                Pair("source", "ds_app"),
                Pair("language", language),
                Pair(
                    "deviceId",
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                )
            )

            val auth = FirebaseAuth.getInstance()
            // Stored now when the signed-in user has a phone number. The logic1 step checks this
            // again before it decides whether to ask for a number.
            if (auth.currentUser != null && auth.currentUser?.phoneNumber != null) {
                torbeNexData["mobileNumber"] =
                    FirebaseAuth.getInstance().currentUser!!.phoneNumber.toString()
            }

        }

        binding.chatView.setChatMessageListener(this)
        binding.chatView.setOnClickSendButtonListener { body -> onSendMessage(body) }
        binding.chatView.setOnClickCameraButtonListener { openImageDialog() }

        // Shown while the location is fetched. onHandleLocationCallback dismisses it once a
        // non-null location arrives.
        progressDialog.show()

        if (this::customLocationManager.isInitialized) {
            try {
                customLocationManager.locationListener = this

                // Location updates begin 2000 ms after creation, so the first prompt below appears
                // before any location is known.
                Handler(Looper.getMainLooper()).postDelayed({ startLocationUpdates() }, 2000)
            } catch (e: Exception) {
            }
        }

        // ques_0 is the entry key of the script. Each later key comes from the option, action or
        // input the user answers.
        showNextMessage("ques_0")
    }

    private fun scrollToBottom() {
        // Scroll the chat list to position 0
        binding.chatView.recyclerView?.scrollToPosition(0)
    }

    /**
     * Renders the bot prompt named by next. The key is lowercased first, so "QUES_0" and "ques_0"
     * find the same entry, and its prefix picks the table: ques_ (question with tap options), ans_
     * (plain text), input_ (typed answer with length rules) or action_ (image actions). logic1
     * ends the script, and any other key shows nothing. A scroll is scheduled in every case.
     */
    fun showNextMessage(next: String) {
        val isLeft = true
        val type: ChatMessage.MessageType = if (isLeft) {
            ChatMessage.MessageType.LeftSimpleMessage
        } else {
            ChatMessage.MessageType.RightSimpleMessage
        }
        val nextLowerCase: String = next.lowercase()

        when {
            (nextLowerCase.startsWith("ques_")) -> {
                val questions = languageController.torbeNex?.questions
                // Lookups use the lowercased key, so keys in the torbeNex maps must be stored in
                // lowercase to be found.
                val nextQuestion: Questions? = questions?.get(nextLowerCase)
                if (nextQuestion != null) {
                    val chatMessage = ChatMessage()
                    chatMessage.message = nextQuestion.ques.toString()
                    chatMessage.messageType = type
                    chatMessage.messageTime =
                        SimpleDateFormat(
                            "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
                        ).format(Calendar.getInstance().time)
                    chatMessage.avatarUrl = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/${R.drawable.bot_avatar}")

                    val optionsList: ArrayList<ChatMessage.MessageOption> = arrayListOf()
                    // Each option carries the next key, the stored value, the text shown as the
                    // user's reply and the torbeNex key to store under. addRightMessage later
                    // matches the tapped value against this list.
                    val options = nextQuestion.options!!

                    for (option: Options? in options) {
                        val messageOption =
                            ChatMessage().MessageOption(
                                option?.next,
                                option?.value,
                                option?.answerText,
                                option?.dbStoreNode
                            )
                        optionsList.add(messageOption)

                        chatMessage.lstLeftOptions = optionsList
                    }

                    binding.chatView.sendMessage(chatMessage)
                    // Recorded so that a later tap or typed reply can be matched against this
                    // prompt.
                    currentMessage = chatMessage
                } else {
                    Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            (nextLowerCase.startsWith("ans_")) -> {
                val answers = languageController.torbeNex?.answers
                var answer: Ans? = answers?.get(nextLowerCase)?.ans

                if (answer != null) {
                    val chatMessage = ChatMessage()
                    chatMessage.message = answer.value.toString()
                    chatMessage.messageType = type
                    chatMessage.messageTime =
                        SimpleDateFormat(
                            "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
                        ).format(Calendar.getInstance().time)
                    chatMessage.avatarUrl = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/${R.drawable.bot_avatar}")

                    binding.chatView.sendMessage(chatMessage)
                    currentMessage = chatMessage
                } else {
                    Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            (nextLowerCase.startsWith("input_")) -> {
                val inputs = languageController.torbeNex?.inputs
                val input: Inputs? = inputs?.get(nextLowerCase)

                // An unknown input_ key shows nothing here, not even the error toast the other
                // branches show.
                if (input != null) {
                    val chatMessage = ChatMessage()
                    chatMessage.message = input.inputQuestion
                    chatMessage.messageType = type
                    chatMessage.messageTime =
                        SimpleDateFormat(
                            "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
                        ).format(Calendar.getInstance().time)
                    // These fields drive onSendMessage: inputType "integer" turns on digit and
                    // length checks, subInputType "mobileNumber" adds the +91 prefix, and
                    // inputDbStoreNode is the key the reply is stored under.
                    chatMessage.isCurrentUser = false
                    chatMessage.avatarUrl = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/${R.drawable.bot_avatar}")
                    chatMessage.inputType = input.inputType
                    chatMessage.subInputType = input.subInputType
                    chatMessage.minInputLength = input.minInputLength
                    chatMessage.maxInputLength = input.maxInputLength
                    chatMessage.inputDbStoreNode = input.dbStoreNode

                    // Hides the tap options while a typed reply is expected. onSendMessage shows
                    // them again after a valid reply.
                    binding.chatView.hideOptionList(true)
                    binding.chatView.sendMessage(chatMessage)
                    currentMessage = chatMessage
                }
            }
            (nextLowerCase.startsWith("action_")) -> {
                val actions = languageController.torbeNex?.actions
                val action: Actions? = actions?.get(nextLowerCase)
                if (action != null) {
                    val chatMessage = ChatMessage()
                    chatMessage.message = action.actionText.toString()
                    chatMessage.messageType = ChatMessage.MessageType.LeftImageAction
                    chatMessage.messageTime =
                        SimpleDateFormat(
                            "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
                        ).format(Calendar.getInstance().time)
                    chatMessage.avatarUrl = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/${R.drawable.bot_avatar}")

                    val actionList: ArrayList<ChatMessage.ChatAction> = arrayListOf()
                    val actions = action.actions!!

                    for (act in actions) {
                        // Each action's dbStoreNode is read back through sourceImageNode in
                        // showImagePreview to choose the reference picture.
                        val chatAction = ChatMessage().ChatAction(act?.next, act?.action, act?.dbStoreNode)
                        actionList.add(chatAction)
                        chatMessage.imageActions = actionList
                    }

                    binding.chatView.sendMessage(chatMessage)
                    currentMessage = chatMessage
                } else {
                    Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            (nextLowerCase.equals("logic1", ignoreCase = true)) -> {
                if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance()
                        .currentUser!!.phoneNumber != null
                ) {
                    torbeNexData["mobileNumber"] =
                        FirebaseAuth.getInstance().currentUser!!.phoneNumber.toString()

                    submitData()
                } else {
                    showNextMessage("input_whatsappnumber")
                }
            }
            else -> {}
        }

        // Delayed by 200 ms so that the message just sent is in the list before it is scrolled.
        mainThreadHandler.postDelayed({ scrollToBottom() }, 200)
    }

    private fun showNextMessageDelayed(next: String) {
        showNextMessage(next)
    }

    /**
     * Handles typed text. Empty text is ignored. When the current prompt is of type integer, the
     * text must be all digits and within the min and max lengths. Example with both limits at 10:
     * "9876543210" passes and, for a mobileNumber prompt, is stored as "+919876543210"; "98765"
     * fails the length check, so it is echoed, and after 1 s an error and after 2 s the same
     * prompt appear.
     */
    private fun onSendMessage(message: String) {
        if (message != "") {
            if ((currentMessage.inputType == "integer")) {
                // A limit that is not set falls back to a bound that never rejects, so only the
                // digit check applies.
                var maxLength = currentMessage.maxInputLength?.toInt() ?: Int.MAX_VALUE
                var minLength = currentMessage.minInputLength?.toInt() ?: Int.MIN_VALUE

                if (TextUtils.isEmpty(message)
                    || TextUtils.isDigitsOnly(message) == false
                    || message.length > maxLength
                    || message.length < minLength
                ) {
                    addRightMessage(null, message)
                    mainThreadHandler.postDelayed({ showInvalidMobileError() }, 1000)
                    mainThreadHandler.postDelayed({ showCurrentMessage() }, 2000)
                } else {
                    if (currentMessage.subInputType == "mobileNumber") {
                        // The +91 prefix is added here, so the user is expected to type the number
                        // without a country code.
                        torbeNexData[currentMessage.inputDbStoreNode] = "+91$message"
                    } else {
                        torbeNexData[currentMessage.inputDbStoreNode] = message
                    }

                    addRightMessage(null, message)
                    // A valid integer reply submits directly instead of moving to a next key, so
                    // an integer input is always the last step of the script.
                    submitData()
                    binding.chatView.hideOptionList(false)
                }
            } else {
                // Text typed when no integer input is expected is only echoed. It is not stored
                // and does not advance the script.
                addRightMessage(null, message)
            }
        }
    }

    /**
     * Option taps store the option's value under its dbStoreNode, when one is set, and echo the
     * answer text. Passing the value as the key makes addRightMessage find the next prompt.
     * Image-action taps open the photo dialog for that action.
     */
    override fun onChatItemClick(
        type: Int,
        message: ChatMessage,
        leftOption: ChatMessage.MessageOption?,
        imageAction: ChatMessage.ChatAction?
    ) {
        if (type == ChatView.TYPE_OPTION) {
            if (leftOption != null) {
                if (!TextUtils.isEmpty(leftOption.dbStoreNode)) {
                    torbeNexData[leftOption.dbStoreNode] = leftOption.value
                }
                addRightMessage(leftOption.value, leftOption.answerText)
            }
        } else if (type == ChatView.TYPE_IMAGE_ACTION && imageAction != null) {
            showImagePreview(imageAction)
        }
    }

    /**
     * Echoes the user's reply on the right. With a nextMessageKey, it finds among the options of
     * the chat view's current message those whose value equals the key ignoring case. It takes the
     * first, and 500 ms later shows that option's next prompt. With null, only the echo happens.
     */
    private fun addRightMessage(nextMessageKey: String?, message: String) {
        val isLeft = false
        val type: ChatMessage.MessageType = if (isLeft) {
            ChatMessage.MessageType.LeftSimpleMessage
        } else {
            ChatMessage.MessageType.RightSimpleMessage
        }

        val chatMessage = ChatMessage()
        chatMessage.message = message
        chatMessage.messageType = type
        chatMessage.messageTime =
            SimpleDateFormat(
                "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
            ).format(Calendar.getInstance().time)
        binding.chatView.sendMessage(chatMessage)

        if (nextMessageKey != null) {
            val messageOptions = binding.chatView.currentMessage.lstLeftOptions
            val options = ArrayList<ChatMessage.MessageOption>()

            for (messageOption in messageOptions) {
                if (messageOption.value.equals(nextMessageKey, ignoreCase = true)) {
                    options.add(messageOption)
                }
            }

            // Takes the first match, so when two options share a value the earlier one decides the
            // next prompt.
            val option: ChatMessage.MessageOption = options[0]
            val next: String = option.next
            Handler(Looper.getMainLooper()).postDelayed(
                { showNextMessageDelayed(next) }, 500
            )
        }
    }

    /**
     * Bot-side message with no options or inputs, used for errors and the final recommendation
     * text.
     */
    private fun addLeftMessage(message: String?) {
        val chatMessage = ChatMessage()
        chatMessage.message = message
        chatMessage.messageType = ChatMessage.MessageType.LeftSimpleMessage
        chatMessage.messageTime =
            SimpleDateFormat(
                "dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH
            ).format(Calendar.getInstance().time)
        chatMessage.avatarUrl = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/${R.drawable.bot_avatar}")
        binding.chatView.sendMessage(chatMessage)
    }

    private fun openImageDialog() {
        // The camera button opens the image dialog for taking a picture
        showImagePreview(null)
    }

    /**
     * Shows a full-screen dialog with instructions and, for the four known views, a reference
     * picture. It fixes the action and cache file for the photo, and the OK button starts the
     * camera. With no action, or one without a sourceImageNode, a stand-alone action named
     * other_image plus the current time in milliseconds is used, with logic1 as its next key.
     */
    private fun showImagePreview(action: ChatMessage.ChatAction?) {

        val dialog = Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.image_preview_dialogpap)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.GRAY))

        val cattlePhoto: ImageView = dialog.findViewById(R.id.cattleimage)!!
        val head: TextView = dialog.findViewById(R.id.popUpHead)!!
        val line1: TextView = dialog.findViewById(R.id.popUpline1)!!
        val line2: TextView = dialog.findViewById(R.id.popUpline2)!!
        val line3: TextView = dialog.findViewById(R.id.popUpline3)!!

        head.text = languageController.photoScreen.get(19)
        line1.text = languageController.photoScreen.get(20)
        line2.text = languageController.photoScreen.get(21)
        line3.text = languageController.photoScreen.get(18)


        currentLeftImageAction = if (action != null && action.sourceImageNode != null) {
            action
        } else {
            ChatMessage().ChatAction(
                "logic1",
                "ACTION_NONE",
                "other_image" + System.currentTimeMillis()
            )
        }

        // Only these four node names load a reference picture. Any other name leaves the image
        // view empty.
        when (currentLeftImageAction.sourceImageNode) {
            "Left_side_udder" -> {
                Glide.with(applicationContext).load(R.drawable.leftsideudder).into(cattlePhoto)
            }

            "Right_side_udder" -> {
                Glide.with(applicationContext).load(R.drawable.rightsideudder).into(cattlePhoto)
            }

            "Backside_view" -> {
                Glide.with(applicationContext).load(R.drawable.backview).into(cattlePhoto)
            }

            "Full_side_view_Muzzle_to_Tail" -> {
                Glide.with(applicationContext).load(R.drawable.fullview).into(cattlePhoto)
            }

            else -> {}
        }

        // The camera writes into this file in the app cache. The name comes from the action's
        // string form, so the same action reuses the same file.
        imageFile = File(
            cacheDir.absolutePath + File.separator + currentLeftImageAction + ".jpg"
        )

        val okButton: Button = dialog.findViewById(R.id.okButton)!!
        okButton.setOnClickListener {
            val imageFile = imageFile!!
            try {
                // Replaces the VM policy with one built with no detections before the camera is
                // started.
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 2. When permission is missing, the camera is not launched from
                    // here, and the dialog still closes below.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.CAMERA), 2
                    )
                } else {
                    launchCamera(imageFile)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The dialog closes whether the camera started, permission was requested or an
            // exception was caught.
            dialog.cancel()
        }
        dialog.show()
    }

    /**
     * Creates the empty target file if needed and passes its path in the fileUrl extra. The
     * overlay camera screen writes the photo there, and its result is delivered to onCameraResult.
     */
    private fun launchCamera(imageFile: File) {
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val intent = Intent(this, CameraOverlayActivity::class.java)
        intent.putExtra("fileUrl", Uri.fromFile(imageFile).path)
        imageCaptureLauncher.launch(intent)
    }

    /**
     * On success, the photo at imageFile is sent for validation as a multipart part named photo,
     * and the reply goes to TorbeNexCallback. Offline, a toast is shown and the screen finishes.
     * On cancel, the current prompt is removed and re-sent marked as repeated, so the user can try
     * again.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            progressDialog.show()

            val imageFile = imageFile

            // The context is assigned before the instance is used for the online check.
            NetworkChecker.appContext = applicationContext
            if (NetworkChecker.instance.isOnline()) {
                val file = File(imageFile.toString())
                val requestBody = file.asRequestBody("image/*".toMediaType())
                val photoPart = MultipartBody.Part.createFormData("photo", "test.jpg", requestBody)
                val apiService = StringUtils.getClient(applicationContext).create(ApiService::class.java)
                try {
                    apiService.validateTorbeNexImage(photoPart).enqueue(TorbeNexCallback(this))
                } catch (e: Exception) {
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "You are not online!!!!", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else {
            // Show the current message again
            binding.chatView.removeMessage(currentMessage)
            currentMessage.isRepeated = true
            binding.chatView.sendMessage(currentMessage)

            progressDialog.dismiss()
        }
    }

    /**
     * Keeps the crop result URI. On cancel, the current prompt is shown again in the same way as a
     * cancelled photo.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            try {
                croppedImageUri = Uri.parse(CropImage.getActivityResult(result.data).uri.toString())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // Show the current message again
            binding.chatView.removeMessage(currentMessage)
            currentMessage.isRepeated = true
            binding.chatView.sendMessage(currentMessage)

            progressDialog.dismiss()
        }
    }

    /**
     * Adds a leadId map entry from time to uniqueId in the Firestore document named by the device
     * id. Because the write merges, entries from earlier submissions under leadId are kept. For
     * example, two submissions from one device leave two time keys under leadId.
     */
    override fun saveLeadData(time: String, uniqueId: String) {
        val encryptedPrefsHelper = EncryptedPrefsHelper()
        if (encryptedPrefsHelper.readValue("userNumber", this) != "") {
            encryptedPrefsHelper.readValue("userNumber", this)
        }
        val fileName = StringUtils.getDeviceId(contentResolver)

        val fileType = FirebaseDatabase.getInstance().getReference("Files")
            .child("userDeviceId")

        val details: MutableMap<String, String> = HashMap()
        details[time] = uniqueId

        val file: MutableMap<String, Any> = HashMap()
        file["leadId"] = details

        firebaseFirestore = FirebaseFirestore.getInstance()

        firebaseFirestore.collection("Files")
            .document("data")
            .collection("userDeviceId")
            .document(StringUtils.getDeviceId(contentResolver))
            .set(file, SetOptions.merge())
            .addOnSuccessListener(SaveSuccessListener())
            .addOnFailureListener(SaveFailureListener())
    }

    /**
     * Listeners passed to the lead-data write. Both do nothing, so the outcome of that write does
     * not reach the user.
     */
    class SaveSuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            // Nothing to do once the lead data is saved
        }
    }

    class SaveFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
        }
    }

    private fun showCurrentMessage() {
        binding.chatView.sendMessage(currentMessage)
    }

    /**
     * Uses the localised invalidMobileNumber string when torbeNex provides one, otherwise the
     * English text.
     */
    private fun showInvalidMobileError() {
        if (languageController.torbeNex != null && languageController.torbeNex?.strings != null && languageController.torbeNex?.strings?.get(
                "invalidMobileNumber"
            ) != null
        ) {
            addLeftMessage(languageController.torbeNex?.strings?.get("invalidMobileNumber") ?: "Invalid mobile number")
        } else {
            addLeftMessage("Invalid mobile number")
        }
    }

    /**
     * Order matters here. The timestamps and recommendationIndex must be in torbeNexData
     * before set() writes it, and photos are uploaded only after that write succeeds.
     */
    private fun submitData() {
        // Dismissed only by a later step: the last photo saved, no photos to upload, or one of the
        // error handlers.
        progressDialog.show()

        torbeNexData["timestampinmillisec"] =
            System.currentTimeMillis().toString()

        val sdf = SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH)
        val currentDate = sdf.format(Calendar.getInstance().time)
        val timeStamp: String = currentDate
        torbeNexData["timeStamp"] = timeStamp

        val answers = languageController.torbeNex?.answers
        if (answers != null) {
            // The pair is (answer key, answer text). Only the key is stored in the document.
            // showDefaultAnswers computes the text again.
            val results: Pair<String, String> = selectRecommendation(answers)

            val cattleId = torbeNexData["cattleId"]
            if (cattleId != null) {
                val timestampMillis = torbeNexData["timestampinmillisec"]
                if (timestampMillis != null) {
                    // The lead entry is written before the main document, and its result is not
                    // awaited.
                    saveLeadData(timestampMillis, cattleId)
                }
            }

            torbeNexData["recommendationIndex"] = results.first
            val documentId =
                torbeNexData["cattleId"]
            if (documentId != null) {
                firebaseFirestore = FirebaseFirestore.getInstance()
                firebaseFirestore.collection("Files")
                    .document("data")
                    .collection("torbeNexData")
                    .document(documentId)
                    .set(torbeNexData)
                    .addOnSuccessListener {
                        uploadAllPhotos(documentId, it)
                    }
                    .addOnFailureListener {
                        onSubmitFailed(it)
                    }
            }
        } else {
            Toast.makeText(
                this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT
            ).show()
            progressDialog.dismiss()
        }
    }

    /**
     * Starts one upload task per photo, in list order, on a single background thread. shutdown
     * lets queued tasks run but accepts no new ones. With an empty list, the final answers are
     * shown at once.
     */
    private fun uploadAllPhotos(cattleId: String, void: Void?) {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        if (lstPhotos.size > 0) {
            for (i in lstPhotos.indices) {
                val photo: Photos = lstPhotos[i]
                executor.submit(PhotoUploadTask(cattleId, photo, i))
            }
        } else {
            showDefaultAnswers()
        }
        executor.shutdown()
    }

    inner class PhotoUploadTask(
        val cattleId: String,
        val photo: Photos,
        val index: Int
    ) : Runnable {
        /**
         * Only starts the upload. The success and failure listeners run later, after the transfer
         * ends, and not on this executor thread.
         */
        override fun run() {
            val imageRef: StorageReference = storageReference.child(
                "torbeNexImage//$cattleId/${photo.label}.jpg"
            )

            // imageCroppedUri must hold a parseable URI of a local image at this point.
            // savePhotoUrl clears it only after the upload.
            val uploadTask: UploadTask = imageRef.putFile(
                Uri.parse(photo.imageCroppedUri)
            )

            uploadTask.addOnSuccessListener {
                fetchDownloadUrl(imageRef, photo, index, it)
            }

            uploadTask.addOnFailureListener {
                onPhotoUploadFailed(photo, it)
            }
        }
    }

    /**
     * Second step after an upload: asks Storage for the public download URL of the uploaded file
     * and passes it on to savePhotoUrl.
     */
    private fun fetchDownloadUrl(
        imageRef: StorageReference,
        photo: Photos,
        i: Int,
        taskSnapshot: UploadTask.TaskSnapshot
    ) {
        val downloadUrlFetchTask: Task<Uri> = imageRef.downloadUrl
        downloadUrlFetchTask.addOnSuccessListener {
            savePhotoUrl(photo, i, it)
        }
        downloadUrlFetchTask.addOnFailureListener {
            onUploadFailed(it)
        }
    }

    /**
     * Records the URL on the photo, drops its local URI and writes the whole lstPhotos list into
     * the photos field. Each update therefore also carries the URLs of photos that finished
     * earlier.
     */
    private fun savePhotoUrl(
        photo: Photos,
        i: Int,
        uri: Uri
    ) {
        photo.url = uri.toString()
        photo.imageCroppedUri = null

        val cattleId = torbeNexData["cattleId"]
        if (cattleId != null) {
            firebaseFirestore = FirebaseFirestore.getInstance()
            firebaseFirestore.collection("Files")
                .document("data")
                .collection("torbeNexData")
                .document(cattleId)
                .update("photos", lstPhotos)
                .addOnSuccessListener {
                    onPhotoSaved(i, it)
                }
                .addOnFailureListener {
                    onSaveFailed(it)
                }
        }
    }

    /**
     * Failure handlers log the exception and post the toast to the main looper. Each one dismisses
     * the progress dialog.
     */
    private fun onSaveFailed(e: java.lang.Exception) {
        e.printStackTrace()

        mainThreadHandler.post(Runnable {
            showSaveError()
        })
    }

    private fun showSaveError() {
        progressDialog.dismiss()
        Toast.makeText(
            this,
            "Something went wrong. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Completion is judged by index, not by a count. With three photos, the save for index 2
     * dismisses the dialog and shows the final answers, whichever order the saves finish in.
     */
    private fun onPhotoSaved(i: Int, void: Void?) {
        if (i == lstPhotos.size - 1) {
            progressDialog.dismiss()
            showDefaultAnswers()
        }
    }

    private fun onPhotoUploadFailed(
        photo: Photos,
        e: java.lang.Exception
    ) {
        photo.label
        e.printStackTrace()

        mainThreadHandler.post(Runnable {
            showPhotoError()
        })
    }

    private fun showPhotoError() {
        progressDialog.dismiss()
        Toast.makeText(
            this,
            "Something went wrong. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onUploadFailed(e: java.lang.Exception) {
        e.printStackTrace()

        mainThreadHandler.post(Runnable {
            showUploadError()
        })
    }

    private fun showUploadError() {
        progressDialog.dismiss()
        Toast.makeText(
            this,
            "Something went wrong. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Builds the first closing message from the recommendation text and ans_default1 and
     * ans_default2, separated by blank lines. After 1500 ms it adds a second message with
     * ans_default3 to ans_default5. Nothing is shown when torbeNex has no answers.
     */
    private fun showDefaultAnswers() {
        val answers = languageController.torbeNex?.answers

        if (answers != null) {
            val results: Pair<String, String> = selectRecommendation(answers)
            progressDialog.dismiss()

            addLeftMessage(results.second + "\n\n" + answers["ans_default1"]?.ans?.value + "\n\n" + answers["ans_default2"]?.ans?.value)

            mainThreadHandler.postDelayed({ addFinalMessages(answers) }, 1500)
        }
    }

    private fun addFinalMessages(answers: HashMap<String, Answers>) {
        addLeftMessage(answers["ans_default3"]?.ans?.value + "\n\n" + answers["ans_default4"]?.ans?.value + "\n\n" + answers["ans_default5"]?.ans?.value)
    }

    private fun onSubmitFailed(e: java.lang.Exception) {
        Toast.makeText(
            this,
            "Something went wrong. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
        progressDialog.dismiss()
    }

    /**
     * Maps the three stored yes/no answers to one of eight answer keys, in binary order with yes
     * first: yes, yes, yes gives ans_1, and no, no, no gives ans_8. Example: dewormed "Yes",
     * mineralMixture "no", oilCakes "YES" gives ans_3, as case is ignored. If any value is missing
     * or is neither yes nor no, the result is ("", "").
     */
    private fun selectRecommendation(answers: HashMap<String, Answers>): Pair<String, String> {

        val dewormed = torbeNexData["dewormed"]
        val mineralMixture = torbeNexData["mineralMixture"]
        val oilCakes = torbeNexData["oilCakes"]

        var result: Pair<String, String> = Pair("", "")

        if (dewormed.equals("yes", ignoreCase = true)
            && mineralMixture.equals("yes", ignoreCase = true)
            && oilCakes.equals("yes", ignoreCase = true)
        ) {
            result = Pair("ans_1", answers["ans_1"]?.ans?.value.toString())
        } else if (dewormed.equals("yes", ignoreCase = true)
            && mineralMixture.equals("yes", ignoreCase = true)
            && oilCakes.equals("no", ignoreCase = true)
        ) {
            result = Pair("ans_2", answers["ans_2"]?.ans?.value.toString())
        } else if (dewormed.equals("yes", ignoreCase = true)
            && mineralMixture.equals("no", ignoreCase = true)
            && oilCakes.equals("yes", ignoreCase = true)
        ) {
            result = Pair("ans_3", answers["ans_3"]?.ans?.value.toString())
        } else if (dewormed.equals("yes", ignoreCase = true)
            && mineralMixture.equals("no", ignoreCase = true)
            && oilCakes.equals("no", ignoreCase = true)
        ) {
            result = Pair("ans_4", answers["ans_4"]?.ans?.value.toString())
        } else if (dewormed.equals("no", ignoreCase = true)
            && mineralMixture.equals("yes", ignoreCase = true)
            && oilCakes.equals("yes", ignoreCase = true)
        ) {
            result = Pair("ans_5", answers["ans_5"]?.ans?.value.toString())
        } else if (dewormed.equals("no", ignoreCase = true)
            && mineralMixture.equals("yes", ignoreCase = true)
            && oilCakes.equals("no", ignoreCase = true)
        ) {
            result = Pair("ans_6", answers["ans_6"]?.ans?.value.toString())
        } else if (dewormed.equals("no", ignoreCase = true)
            && mineralMixture.equals("no", ignoreCase = true)
            && oilCakes.equals("yes", ignoreCase = true)
        ) {
            result = Pair("ans_7", answers["ans_7"]?.ans?.value.toString())

        } else if (dewormed.equals("no", ignoreCase = true)
            && mineralMixture.equals("no", ignoreCase = true)
            && oilCakes.equals("no", ignoreCase = true)
        ) {
            result = Pair("ans_8", answers["ans_8"]?.ans?.value.toString())
        }
        return result
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Stores lat and lng, then up to five address fields from the first geocoder result. A missing
     * field is stored as "". A null location leaves torbeNexData and the progress dialog
     * untouched.
     */
    private fun onHandleLocationCallback(location: Location?) {
        if (location != null) {
            torbeNexData["lat"] = location.latitude.toString()
            torbeNexData["lng"] = location.longitude.toString()

            val geocoder = Geocoder(this, Locale.getDefault())
            try {
                val addresses: List<Address>? = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1
                )

                // Reached only when the geocoder call returns. The catch below dismisses it too,
                // so both paths close the dialog.
                progressDialog.dismiss()

                // An empty list fails at get(0) and goes to the catch. lat and lng are already
                // stored, but no address fields are.
                if (addresses != null && addresses.get(0) != null) {
                    var city: String = ""
                    if (addresses.get(0).locality != null) {
                        city = addresses.get(0).locality.toString()
                    }
                    torbeNexData["city"] = city

                    var pinCode: String = ""
                    if (addresses.get(0).postalCode != null) {
                        pinCode = addresses.get(0).postalCode.toString()
                    }
                    torbeNexData["pincode"] = pinCode

                    var district = ""
                    if (addresses.get(0).subAdminArea != null) {
                        district = addresses.get(0).subAdminArea.toString()
                    }
                    torbeNexData["district"] = district

                    var state = ""
                    if (addresses.get(0).adminArea != null) {
                        state = addresses.get(0).adminArea.toString()
                    }
                    torbeNexData["state"] = state

                    var country = ""
                    if (addresses.get(0).countryName != null) {
                        country = addresses.get(0).countryName.toString()
                    }
                    torbeNexData["country"] = country
                }
            } catch (e: Exception) {
                progressDialog.dismiss()
                e.printStackTrace()
            }
        }
    }

    /**
     * Entry point scheduled in onCreate. Results come back through onLocationReceived.
     */
    private fun startLocationUpdates() {
        customLocationManager.relaunchLocationCheck()
    }

    /**
     * LocationReceiver callback, which passes the location on to onHandleLocationCallback.
     */
    override fun onLocationReceived(location: Location?) {
        onHandleLocationCallback(location)
    }

}
