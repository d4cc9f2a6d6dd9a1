/*
 * Binds the dialog_action_reasons layout, a CardView root with fifteen required children: two
 * buttons, two radio groups and their four radio buttons, three text inputs, two spinners, a frame
 * and a title. inflate builds the tree and hands it to bind. bind looks up every id in turn and
 * stops at the first one that is absent. bind only finds views and sets no text, adapters or
 * listeners, so any such state comes from the layout or from whoever holds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class DialogActionReasonsBinding {
  private final CardView rootView;

  public final Button btnNegativeActionReasonDialog;

  public final Button btnPositiveActionReasonDialog;

  /**
   * The radio groups and the radio buttons are stored as independent fields, and the binding
   * records no link between a group and its buttons.
   */
  public final RadioGroup containerRadioActionReasonDialog;

  public final FrameLayout containerSubjectSpinActionReasonDialog;

  public final RadioGroup containerTransportationCostActionReasonDialog;

  public final EditText edtAmountActionReasonDialog;

  public final EditText edtCheckFeeActionReasonDialog;

  public final EditText edtDescActionReasonDialog;

  public final RadioButton radioButtonHasTransportationCostActionReasonDialog;

  public final RadioButton radioButtonNegativeActionReasonDialog;

  public final RadioButton radioButtonPositiveActionReasonDialog;

  public final RadioButton radioButtonWithoutTransportationCostActionReasonDialog;

  public final AppCompatSpinner spinnerRejectReasonsActionReasonDialog;

  public final AppCompatSpinner spinnerSubjectActionReasonDialog;

  public final TextView tvTitleActionReasonDialog;

  /**
   * Private, so only bind creates instances, and bind calls this only after every
   * findChildViewById result has passed its null check; as a result no public field of a returned
   * binding is null.
   */
  private DialogActionReasonsBinding(CardView rootView,
      Button btnNegativeActionReasonDialog, Button btnPositiveActionReasonDialog,
      RadioGroup containerRadioActionReasonDialog,
      FrameLayout containerSubjectSpinActionReasonDialog,
      RadioGroup containerTransportationCostActionReasonDialog,
      EditText edtAmountActionReasonDialog, EditText edtCheckFeeActionReasonDialog,
      EditText edtDescActionReasonDialog,
      RadioButton radioButtonHasTransportationCostActionReasonDialog,
      RadioButton radioButtonNegativeActionReasonDialog,
      RadioButton radioButtonPositiveActionReasonDialog,
      RadioButton radioButtonWithoutTransportationCostActionReasonDialog,
      AppCompatSpinner spinnerRejectReasonsActionReasonDialog,
      AppCompatSpinner spinnerSubjectActionReasonDialog,
      TextView tvTitleActionReasonDialog) {
    this.rootView = rootView;
    this.btnNegativeActionReasonDialog = btnNegativeActionReasonDialog;
    this.btnPositiveActionReasonDialog = btnPositiveActionReasonDialog;
    this.containerRadioActionReasonDialog = containerRadioActionReasonDialog;
    this.containerSubjectSpinActionReasonDialog = containerSubjectSpinActionReasonDialog;
    this.containerTransportationCostActionReasonDialog = containerTransportationCostActionReasonDialog;
    this.edtAmountActionReasonDialog = edtAmountActionReasonDialog;
    this.edtCheckFeeActionReasonDialog = edtCheckFeeActionReasonDialog;
    this.edtDescActionReasonDialog = edtDescActionReasonDialog;
    this.radioButtonHasTransportationCostActionReasonDialog = radioButtonHasTransportationCostActionReasonDialog;
    this.radioButtonNegativeActionReasonDialog = radioButtonNegativeActionReasonDialog;
    this.radioButtonPositiveActionReasonDialog = radioButtonPositiveActionReasonDialog;
    this.radioButtonWithoutTransportationCostActionReasonDialog = radioButtonWithoutTransportationCostActionReasonDialog;
    this.spinnerRejectReasonsActionReasonDialog = spinnerRejectReasonsActionReasonDialog;
    this.spinnerSubjectActionReasonDialog = spinnerSubjectActionReasonDialog;
    this.tvTitleActionReasonDialog = tvTitleActionReasonDialog;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument factory exists, so callers must pass parent explicitly; parent may be
   * null only when attachToParent is false, since the add below dereferences it.
   */
  public static DialogActionReasonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams built for the parent,
    // while the decision to add it stays with attachToParent.
    View root = inflater.inflate(R.layout.dialog_action_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogActionReasonsBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookups run in the alphabetical order of the id names, so if both spinners are
      // missing, the message names spinner_reject_reasons_action_reason_dialog, the first of the
      // two.
      id = R.id.btn_negative_action_reason_dialog;
      Button btnNegativeActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.btn_positive_action_reason_dialog;
      Button btnPositiveActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.container_radio_action_reason_dialog;
      RadioGroup containerRadioActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerRadioActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.container_subject_spin_action_reason_dialog;
      FrameLayout containerSubjectSpinActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerSubjectSpinActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.container_transportation_cost_action_reason_dialog;
      RadioGroup containerTransportationCostActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerTransportationCostActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.edt_amount_action_reason_dialog;
      EditText edtAmountActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (edtAmountActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.edt_check_fee_action_reason_dialog;
      EditText edtCheckFeeActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (edtCheckFeeActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.edt_desc_action_reason_dialog;
      EditText edtDescActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (edtDescActionReasonDialog == null) {
        break missingId;
      }

      // The two transportation-cost radio buttons are checked after the three text inputs; an
      // absent radio button is reported only if all three inputs were found.
      id = R.id.radioButton_has_transportation_cost_action_reason_dialog;
      RadioButton radioButtonHasTransportationCostActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHasTransportationCostActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.radioButton_negative_action_reason_dialog;
      RadioButton radioButtonNegativeActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNegativeActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.radioButton_positive_action_reason_dialog;
      RadioButton radioButtonPositiveActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPositiveActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.radioButton_without_transportation_cost_action_reason_dialog;
      RadioButton radioButtonWithoutTransportationCostActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWithoutTransportationCostActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.spinner_reject_reasons_action_reason_dialog;
      AppCompatSpinner spinnerRejectReasonsActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRejectReasonsActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.spinner_subject_action_reason_dialog;
      AppCompatSpinner spinnerSubjectActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubjectActionReasonDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_action_reason_dialog;
      TextView tvTitleActionReasonDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleActionReasonDialog == null) {
        break missingId;
      }

      // The CardView cast is applied only after all fifteen lookups have succeeded, so a root of
      // another type surfaces as ClassCastException rather than as a missing id.
      return new DialogActionReasonsBinding((CardView) rootView,
          btnNegativeActionReasonDialog, btnPositiveActionReasonDialog,
          containerRadioActionReasonDialog, containerSubjectSpinActionReasonDialog,
          containerTransportationCostActionReasonDialog, edtAmountActionReasonDialog,
          edtCheckFeeActionReasonDialog, edtDescActionReasonDialog,
          radioButtonHasTransportationCostActionReasonDialog,
          radioButtonNegativeActionReasonDialog, radioButtonPositiveActionReasonDialog,
          radioButtonWithoutTransportationCostActionReasonDialog,
          spinnerRejectReasonsActionReasonDialog, spinnerSubjectActionReasonDialog,
          tvTitleActionReasonDialog);
    }
    // id still holds the last id tried, which is the one that came back null; its resource name
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
