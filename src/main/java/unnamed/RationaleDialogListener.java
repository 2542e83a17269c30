package unnamed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RationaleDialogListener extends Lambda implements Function1 {
    public RationaleDialogListener(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 asks again and kind 1 drops the request on the owner's fragment, so owner must be a
     * RationaleHost. Any other kind throws NullPointerException.
     */
    @Override
    public final Object invoke(Object dialogInterface) {
        switch(this.kind)
        {
            case 0:
            Intrinsics.checkNotNullParameter((DialogInterface) dialogInterface, "it");
            ((RationaleHost)this.owner).fragment.requestPermissionsFromUser();
            return Unit.INSTANCE;
            case 1:
            Intrinsics.checkNotNullParameter((DialogInterface) dialogInterface, "it");
            ((RationaleHost)this.owner).fragment.clean();
            return Unit.INSTANCE;
        }
        throw null;
    }

    public final int kind;
    public final Object owner;
}
