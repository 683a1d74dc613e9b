/*
 * Gives typed references to the views of the profile_banking_fragment layout so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind. bind finds each required child by id in a fixed order and
 * hands all of them to the private constructor. The root must be a LinearLayout and every listed
 * id must be present, or bind throws instead of returning a partly filled object. All fields are
 * final, so the references never change once bind returns, though the views they point to stay
 * mutable.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class ProfileBankingFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type rather than as a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the very same object as rootView, because bind casts the root instead of searching
   * for a child, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout bankingRootLayout;

  @NonNull
  public final EditText bic;

  @NonNull
  public final LinearLayout createWallet;

  @NonNull
  public final AppCompatButton createWalletButton;

  @NonNull
  public final TextView creditedFreeFund;

  @NonNull
  public final TextView creditedFund;

  @NonNull
  public final EditText iban;

  /**
   * Typed as LinearLayout, not ProgressBar, so only container and View methods are available
   * through this field.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout refund;

  @NonNull
  public final TextView titleCredit;

  @NonNull
  public final TextView titleTransactions;

  @NonNull
  public final TextView titleTransfer;

  @NonNull
  public final LinearLayout transactions;

  @NonNull
  public final AppCompatButton transferButton;

  /**
   * transferFund10, transferFund20 and transferFund50 are three separate buttons, and bind checks
   * them in that order, so if several are absent the error names transferFund10.
   */
  @NonNull
  public final AppCompatButton transferFund10;

  @NonNull
  public final AppCompatButton transferFund20;

  @NonNull
  public final AppCompatButton transferFund50;

  @NonNull
  public final ScrollView walletView;

  /**
   * Private, so bind is the only way to build an instance; each argument is stored unchanged in
   * the field of the same name.
   */
  private ProfileBankingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bankingRootLayout, @NonNull EditText bic,
      @NonNull LinearLayout createWallet, @NonNull AppCompatButton createWalletButton,
      @NonNull TextView creditedFreeFund, @NonNull TextView creditedFund, @NonNull EditText iban,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout refund,
      @NonNull TextView titleCredit, @NonNull TextView titleTransactions,
      @NonNull TextView titleTransfer, @NonNull LinearLayout transactions,
      @NonNull AppCompatButton transferButton, @NonNull AppCompatButton transferFund10,
      @NonNull AppCompatButton transferFund20, @NonNull AppCompatButton transferFund50,
      @NonNull ScrollView walletView) {
    this.rootView = rootView;
    this.bankingRootLayout = bankingRootLayout;
    this.bic = bic;
    this.createWallet = createWallet;
    this.createWalletButton = createWalletButton;
    this.creditedFreeFund = creditedFreeFund;
    this.creditedFund = creditedFund;
    this.iban = iban;
    this.progressBar = progressBar;
    this.refund = refund;
    this.titleCredit = titleCredit;
    this.titleTransactions = titleTransactions;
    this.titleTransfer = titleTransfer;
    this.transactions = transactions;
    this.transferButton = transferButton;
    this.transferFund10 = transferFund10;
    this.transferFund20 = transferFund20;
    this.transferFund50 = transferFund50;
    this.walletView = walletView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBankingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout attributes get no parent to
    // turn them into params, and the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBankingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes become params for that parent, but always with
    // attach false; attaching happens below so that the inflater returns the inflated root itself
    // and not the parent.
    View root = inflater.inflate(R.layout.profile_banking_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException; @Nullable holds only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBankingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // The root is not looked up but cast, which throws ClassCastException if the layout's top
      // element is not a LinearLayout, before any id is checked.
      LinearLayout bankingRootLayout = (LinearLayout) rootView;

      id = R.id.bic;
      EditText bic = ViewBindings.findChildViewById(rootView, id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.createWallet;
      LinearLayout createWallet = ViewBindings.findChildViewById(rootView, id);
      if (createWallet == null) {
        break missingId;
      }

      id = R.id.createWalletButton;
      AppCompatButton createWalletButton = ViewBindings.findChildViewById(rootView, id);
      if (createWalletButton == null) {
        break missingId;
      }

      id = R.id.creditedFreeFund;
      TextView creditedFreeFund = ViewBindings.findChildViewById(rootView, id);
      if (creditedFreeFund == null) {
        break missingId;
      }

      id = R.id.creditedFund;
      TextView creditedFund = ViewBindings.findChildViewById(rootView, id);
      if (creditedFund == null) {
        break missingId;
      }

      id = R.id.iban;
      EditText iban = ViewBindings.findChildViewById(rootView, id);
      if (iban == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refund;
      LinearLayout refund = ViewBindings.findChildViewById(rootView, id);
      if (refund == null) {
        break missingId;
      }

      id = R.id.titleCredit;
      TextView titleCredit = ViewBindings.findChildViewById(rootView, id);
      if (titleCredit == null) {
        break missingId;
      }

      id = R.id.titleTransactions;
      TextView titleTransactions = ViewBindings.findChildViewById(rootView, id);
      if (titleTransactions == null) {
        break missingId;
      }

      id = R.id.titleTransfer;
      TextView titleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (titleTransfer == null) {
        break missingId;
      }

      id = R.id.transactions;
      LinearLayout transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.transferButton;
      AppCompatButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.transferFund10;
      AppCompatButton transferFund10 = ViewBindings.findChildViewById(rootView, id);
      if (transferFund10 == null) {
        break missingId;
      }

      id = R.id.transferFund20;
      AppCompatButton transferFund20 = ViewBindings.findChildViewById(rootView, id);
      if (transferFund20 == null) {
        break missingId;
      }

      id = R.id.transferFund50;
      AppCompatButton transferFund50 = ViewBindings.findChildViewById(rootView, id);
      if (transferFund50 == null) {
        break missingId;
      }

      id = R.id.walletView;
      ScrollView walletView = ViewBindings.findChildViewById(rootView, id);
      if (walletView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root is cast a second time to
      // fill the private rootView field.
      return new ProfileBankingFragmentBinding((LinearLayout) rootView, bankingRootLayout, bic,
          createWallet, createWalletButton, creditedFreeFund, creditedFund, iban, progressBar,
          refund, titleCredit, titleTransactions, titleTransfer, transactions, transferButton,
          transferFund10, transferFund20, transferFund50, walletView);
    }
    // id still holds the value set just before the failing lookup, so the message names the first
    // missing view. For example, if bic through creditedFund are found but iban is not, the text
    // ends with the resource name of R.id.iban in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Later ids are never checked, so restoring one missing view can expose the next one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
