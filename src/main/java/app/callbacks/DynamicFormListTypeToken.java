package app.callbacks;

import c.g.g.d0.a;

import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.models.DynamicFormModel;

import java.util.ArrayList;

public class DynamicFormListTypeToken extends a<ArrayList<DynamicFormModel>> {
  public DynamicFormListTypeToken(NotificationDetailsPageActivity notificationDetailsPageActivity) {
  }
}
