/*
 * View binding for the activity_bind_bank layout, whose root is a ScrollView. inflate creates the
 * view tree from the layout and passes its root to bind. bind looks up eight views by id: five
 * text fields (bank name, account name, id, phone and a ContentWithSpaceEditText for the account),
 * the confirm button, a tip label and a back label. If a view is missing, bind throws a
 * NullPointerException naming the first one it could not find; otherwise it returns a binding
 * holding all eight in final fields.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.live.uikit.ContentWithSpaceEditText;
import com.cyvivex.hancciar.R;

public final class ActivityBindBankBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText bankNameField;

  @NonNull
  public final ContentWithSpaceEditText bindAccountAccount;

  @NonNull
  public final Button bindAccountConfirmButton;

  @NonNull
  public final EditText bindAccountName;

  @NonNull
  public final EditText idField;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tvBack;

  private ActivityBindBankBinding(@NonNull ScrollView rootView, @NonNull EditText bankNameField,
      @NonNull ContentWithSpaceEditText bindAccountAccount,
      @NonNull Button bindAccountConfirmButton, @NonNull EditText bindAccountName,
      @NonNull EditText idField, @NonNull EditText phoneField, @NonNull TextView tipLabel,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.bankNameField = bankNameField;
    this.bindAccountAccount = bindAccountAccount;
    this.bindAccountConfirmButton = bindAccountConfirmButton;
    this.bindAccountName = bindAccountName;
    this.idField = idField;
    this.phoneField = phoneField;
    this.tipLabel = tipLabel;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which is what bind expects to
    // receive.
    View root = inflater.inflate(R.layout.activity_bind_bank, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root is added here, and parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below, each one setting id first, so a break leaves id pointing at
    // the missing view.
    missingId: {
      id = R.id.bankNameField;
      EditText bankNameField = rootView.findViewById(id);
      if (bankNameField == null) {
        break missingId;
      }

      id = R.id.bind_account_account;
      // findViewById casts to the declared type, so the view with this id must be a
      // ContentWithSpaceEditText, or a ClassCastException is thrown here.
      ContentWithSpaceEditText bindAccountAccount = rootView.findViewById(id);
      if (bindAccountAccount == null) {
        break missingId;
      }

      id = R.id.bind_account_confirm_button;
      // The confirm button is looked up as a Button; a different widget type with this id fails
      // with ClassCastException.
      Button bindAccountConfirmButton = rootView.findViewById(id);
      if (bindAccountConfirmButton == null) {
        break missingId;
      }

      id = R.id.bind_account_name;
      EditText bindAccountName = rootView.findViewById(id);
      if (bindAccountName == null) {
        break missingId;
      }

      id = R.id.idField;
      EditText idField = rootView.findViewById(id);
      if (idField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      EditText phoneField = rootView.findViewById(id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.tipLabel;
      TextView tipLabel = rootView.findViewById(id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.tv_back;
      // R.id.tv_back is also used by the recharge binding; the lookup searches only inside this
      // root, so the two layouts do not clash.
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new ActivityBindBankBinding((ScrollView) rootView, bankNameField, bindAccountAccount,
          bindAccountConfirmButton, bindAccountName, idField, phoneField, tipLabel, tvBack);
    }
    // Reports only the first missing view; later ids in the list are not checked after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
