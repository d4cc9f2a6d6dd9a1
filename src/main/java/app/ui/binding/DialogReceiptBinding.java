/*
 * Binds the receipt dialog layout, whose root is a CardView, to typed fields: two buttons, two
 * LinearLayout containers, fourteen EditText fields, a RadioGroup with two RadioButtons, and a
 * title. inflate creates the tree from R.layout.dialog_receipt, and bind resolves all 22 children
 * in the order the fields are declared, so a missing view is reported by the earliest absent id.
 * The class itself reads no field values and sets no listeners; it only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class DialogReceiptBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Field names drop the _receipt_dialog suffix of their ids, so btnNegative comes from
   * btn_negative_receipt_dialog; bind is the only place that maps each id to its field.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout containerDeliverDevice;

  @NonNull
  public final LinearLayout containerGetDevice;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtDeliverAccountName;

  @NonNull
  public final EditText edtDeliverAccountNumber;

  @NonNull
  public final EditText edtDeliverDate;

  @NonNull
  public final EditText edtDeliverEndTime;

  @NonNull
  public final EditText edtDeliverPriceTransferred;

  @NonNull
  public final EditText edtDeliverStartTime;

  @NonNull
  public final EditText edtDesc;

  @NonNull
  public final EditText edtDeviceModel;

  @NonNull
  public final EditText edtInfo;

  @NonNull
  public final EditText edtPrice;

  @NonNull
  public final EditText edtProblem;

  @NonNull
  public final EditText edtSerialNumber;

  @NonNull
  public final EditText edtTime;

  /**
   * Both radio buttons and the group are looked up separately, so each needs its own id in the
   * layout; bind does not reach the buttons through the group.
   */
  @NonNull
  public final RadioButton radioDeliverDevice;

  @NonNull
  public final RadioButton radioGetDevice;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order in bind's return statement: many parameters
   * share the EditText type, so a swapped pair would still compile and silently mislabel fields.
   */
  private DialogReceiptBinding(@NonNull CardView rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LinearLayout containerDeliverDevice,
      @NonNull LinearLayout containerGetDevice, @NonNull EditText edtAmount,
      @NonNull EditText edtDeliverAccountName, @NonNull EditText edtDeliverAccountNumber,
      @NonNull EditText edtDeliverDate, @NonNull EditText edtDeliverEndTime,
      @NonNull EditText edtDeliverPriceTransferred, @NonNull EditText edtDeliverStartTime,
      @NonNull EditText edtDesc, @NonNull EditText edtDeviceModel, @NonNull EditText edtInfo,
      @NonNull EditText edtPrice, @NonNull EditText edtProblem, @NonNull EditText edtSerialNumber,
      @NonNull EditText edtTime, @NonNull RadioButton radioDeliverDevice,
      @NonNull RadioButton radioGetDevice, @NonNull RadioGroup radioGroup,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.containerDeliverDevice = containerDeliverDevice;
    this.containerGetDevice = containerGetDevice;
    this.edtAmount = edtAmount;
    this.edtDeliverAccountName = edtDeliverAccountName;
    this.edtDeliverAccountNumber = edtDeliverAccountNumber;
    this.edtDeliverDate = edtDeliverDate;
    this.edtDeliverEndTime = edtDeliverEndTime;
    this.edtDeliverPriceTransferred = edtDeliverPriceTransferred;
    this.edtDeliverStartTime = edtDeliverStartTime;
    this.edtDesc = edtDesc;
    this.edtDeviceModel = edtDeviceModel;
    this.edtInfo = edtInfo;
    this.edtPrice = edtPrice;
    this.edtProblem = edtProblem;
    this.edtSerialNumber = edtSerialNumber;
    this.edtTime = edtTime;
    this.radioDeliverDevice = radioDeliverDevice;
    this.radioGetDevice = radioGetDevice;
    this.radioGroup = radioGroup;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the CardView root itself comes back; when attachToParent is true it is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The 22 lookups run in declaration order and stop at the first null, so no later view is
    // searched once one is missing.
    missingId: {
      id = R.id.btn_negative_receipt_dialog;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive_receipt_dialog;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.container_deliver_device_receipt_dialog;
      LinearLayout containerDeliverDevice = ViewBindings.findChildViewById(rootView, id);
      if (containerDeliverDevice == null) {
        break missingId;
      }

      id = R.id.container_get_device_receipt_dialog;
      LinearLayout containerGetDevice = ViewBindings.findChildViewById(rootView, id);
      if (containerGetDevice == null) {
        break missingId;
      }

      id = R.id.edt_amount_receipt_dialog;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edt_deliver_account_name_receipt_dialog;
      EditText edtDeliverAccountName = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverAccountName == null) {
        break missingId;
      }

      id = R.id.edt_deliver_account_number_receipt_dialog;
      EditText edtDeliverAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverAccountNumber == null) {
        break missingId;
      }

      id = R.id.edt_deliver_date_receipt_dialog;
      EditText edtDeliverDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverDate == null) {
        break missingId;
      }

      id = R.id.edt_deliver_end_time_receipt_dialog;
      EditText edtDeliverEndTime = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverEndTime == null) {
        break missingId;
      }

      id = R.id.edt_deliver_price_transferred_receipt_dialog;
      EditText edtDeliverPriceTransferred = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverPriceTransferred == null) {
        break missingId;
      }

      id = R.id.edt_deliver_start_time_receipt_dialog;
      EditText edtDeliverStartTime = ViewBindings.findChildViewById(rootView, id);
      if (edtDeliverStartTime == null) {
        break missingId;
      }

      id = R.id.edt_desc_receipt_dialog;
      EditText edtDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.edt_device_model_receipt_dialog;
      EditText edtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (edtDeviceModel == null) {
        break missingId;
      }

      id = R.id.edt_info_receipt_dialog;
      EditText edtInfo = ViewBindings.findChildViewById(rootView, id);
      if (edtInfo == null) {
        break missingId;
      }

      id = R.id.edt_price_receipt_dialog;
      EditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.edt_problem_receipt_dialog;
      EditText edtProblem = ViewBindings.findChildViewById(rootView, id);
      if (edtProblem == null) {
        break missingId;
      }

      id = R.id.edt_serial_number_receipt_dialog;
      EditText edtSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtSerialNumber == null) {
        break missingId;
      }

      id = R.id.edt_time_receipt_dialog;
      EditText edtTime = ViewBindings.findChildViewById(rootView, id);
      if (edtTime == null) {
        break missingId;
      }

      // The radio lookups come after all the edit fields, so a layout missing both an edit field
      // and a radio button reports only the edit field.
      id = R.id.radio_button_deliver_device_receipt_dialog;
      RadioButton radioDeliverDevice = ViewBindings.findChildViewById(rootView, id);
      if (radioDeliverDevice == null) {
        break missingId;
      }

      id = R.id.radio_button_get_device_receipt_dialog;
      RadioButton radioGetDevice = ViewBindings.findChildViewById(rootView, id);
      if (radioGetDevice == null) {
        break missingId;
      }

      id = R.id.radio_group_receipt_dialog;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_title_receipt_dialog;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, and the cast requires the
      // root view to be a CardView.
      return new DialogReceiptBinding((CardView) rootView, btnNegative, btnPositive,
          containerDeliverDevice, containerGetDevice, edtAmount, edtDeliverAccountName,
          edtDeliverAccountNumber, edtDeliverDate, edtDeliverEndTime, edtDeliverPriceTransferred,
          edtDeliverStartTime, edtDesc, edtDeviceModel, edtInfo, edtPrice, edtProblem,
          edtSerialNumber, edtTime, radioDeliverDevice, radioGetDevice, radioGroup, tvTitle);
    }
    // For example, if every view through edt_device_model_receipt_dialog resolves but
    // edt_info_receipt_dialog does not, id holds R.id.edt_info_receipt_dialog and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
