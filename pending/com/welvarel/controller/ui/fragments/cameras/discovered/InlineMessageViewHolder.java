package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterknifeKt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvarel.controller.R;
import com.welvarel.data.InlineNotification;

import kotlin.b0.i_2;
import kotlin.d0.o;
import kotlin.y.c.p;
import kotlin.y.d.j_2;
import kotlin.y.d.k_2;
import kotlin.y.d.s;
import kotlin.y.d.w;
import kotlin.z.d_2;

/**
 * List item showing an InlineNotification, with a title, a message, up to three buttons, an
 * optional image and a close button.
 */
public final class InlineMessageViewHolder extends BaseNotificationViewHolder implements View.OnClickListener {

  public interface InlineMessageListener {
    void onCloseClicked();
    void onPositiveClicked();
    void onNeutralClicked();
    void onNegativeClicked();
  }

  /**
   * Slot order: 0 close, 1 positive, 2 neutral divider, 3 neutral button, 4 negative divider, 5
   * negative button, 6 title, 7 message, 8 media; the getters depend on these indexes.
   */
  static final i_2[] $$delegatedProperties;

  static {
    i_2[] properties = new i_2[9];
    s closeButtonReference = new s(w.a(InlineMessageViewHolder.class), "closeButton", "getCloseButton()Landroid/view/View;");
    w.a(closeButtonReference);
    properties[0] = closeButtonReference;
    s positiveButtonReference = new s(w.a(InlineMessageViewHolder.class), "positiveButton", "getPositiveButton()Landroid/widget/Button;");
    w.a(positiveButtonReference);
    properties[1] = positiveButtonReference;
    s neutralDividerReference = new s(w.a(InlineMessageViewHolder.class), "neutralDivider", "getNeutralDivider()Landroid/view/View;");
    w.a(neutralDividerReference);
    properties[2] = neutralDividerReference;
    s neutralButtonReference = new s(w.a(InlineMessageViewHolder.class), "neutralButton", "getNeutralButton()Landroid/widget/Button;");
    w.a(neutralButtonReference);
    properties[3] = neutralButtonReference;
    s negativeDividerReference = new s(w.a(InlineMessageViewHolder.class), "negativeDivider", "getNegativeDivider()Landroid/view/View;");
    w.a(negativeDividerReference);
    properties[4] = negativeDividerReference;
    s negativeButtonReference = new s(w.a(InlineMessageViewHolder.class), "negativeButton", "getNegativeButton()Landroid/widget/Button;");
    w.a(negativeButtonReference);
    properties[5] = negativeButtonReference;
    s titleTextReference = new s(w.a(InlineMessageViewHolder.class), "titleText", "getTitleText()Landroid/widget/TextView;");
    w.a(titleTextReference);
    properties[6] = titleTextReference;
    s messageTextReference = new s(w.a(InlineMessageViewHolder.class), "messageText", "getMessageText()Landroid/widget/TextView;");
    w.a(messageTextReference);
    properties[7] = messageTextReference;
    s mediaImageReference = new s(w.a(InlineMessageViewHolder.class), "mediaImage", "getMediaImage()Lcom/facebook/drawee/view/SimpleDraweeView;");
    w.a(mediaImageReference);
    properties[8] = mediaImageReference;
    $$delegatedProperties = properties;
  }

  private final d_2 closeButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_close_button);

  private final d_2 positiveButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_positive_button);

  private final d_2 neutralDividerProperty = ButterknifeKt.bindView(this, R.id.inline_message_neutral_divider);

  private final d_2 neutralButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_neutral_button);

  private final d_2 negativeDividerProperty = ButterknifeKt.bindView(this, R.id.inline_message_negative_divider);

  private final d_2 negativeButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_negative_button);

  private final d_2 titleTextProperty = ButterknifeKt.bindView(this, R.id.inline_message_title_text);

  private final d_2 messageTextProperty = ButterknifeKt.bindView(this, R.id.inline_message_message_text);

  private final d_2 mediaImageProperty = ButterknifeKt.bindView(this, R.id.inline_message_media_image);

  private InlineMessageViewHolder.InlineMessageListener listener;

  /**
   * Static accessors let the local divider callbacks in bind() reach the private getters.
   */
  public static final View negativeDividerOf(InlineMessageViewHolder holder) {
    return holder.getNegativeDivider();
  }

  public static final View neutralDividerOf(InlineMessageViewHolder holder) {
    return holder.getNeutralDivider();
  }

  public final void setListener(InlineMessageViewHolder.InlineMessageListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // Dispatch works by view identity; dividers and other views are ignored, and with no listener
    // set every click is dropped.
    if (j_2.a(view, this.getCloseButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onCloseClicked();
      }
    } else if (j_2.a(view, this.getPositiveButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onPositiveClicked();
      }
    } else if (j_2.a(view, this.getNeutralButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onNeutralClicked();
      }
    } else if (j_2.a(view, this.getNegativeButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onNegativeClicked();
      }
    }


  }

  /**
   * A null notification leaves every view as it was, so a recycled holder keeps its earlier
   * content.
   */
  public final void bind(InlineNotification inlineNotification) {

    if (inlineNotification != null) {

      TextView titleText = this.getTitleText();
      String title = inlineNotification.getTitle();
      p titleVisibility = VisibilityApplier.INSTANCE;
      boolean titleBlank;
      // A null title, or one for which o.a returns true, hides the view.
      if (title != null && !o.a(title)) {
        titleBlank = false;
      } else {
        titleBlank = true;
      }

      boolean showTitle = !titleBlank;
      if (showTitle) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        // The visibility callback runs after the view itself is updated; for plain text it does
        // nothing.
        titleVisibility.invoke(titleText, showTitle);
      } else {
        titleText.setVisibility(View.GONE);
        // Text is cleared when the view is hidden so a recycled holder keeps nothing stale.
        titleText.setText((CharSequence) null);
        titleVisibility.invoke(titleText, showTitle);
      }

      TextView messageText = this.getMessageText();
      String message = inlineNotification.getMessage();
      p messageVisibility = VisibilityApplier.INSTANCE;
      boolean messageBlank;
      if (message != null && !o.a(message)) {
        messageBlank = false;
      } else {
        messageBlank = true;
      }

      boolean showMessage = !messageBlank;
      if (showMessage) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
        messageVisibility.invoke(messageText, showMessage);
      } else {
        messageText.setVisibility(View.GONE);
        messageText.setText((CharSequence) null);
        messageVisibility.invoke(messageText, showMessage);
      }

      Button positiveButton = this.getPositiveButton();
      String positiveButtonTitle = inlineNotification.getPositiveButtonTitle();
      p positiveVisibility = VisibilityApplier.INSTANCE;
      boolean positiveBlank;
      if (positiveButtonTitle != null && !o.a(positiveButtonTitle)) {
        positiveBlank = false;
      } else {
        positiveBlank = true;
      }

      boolean showPositive = !positiveBlank;
      if (showPositive) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(positiveButtonTitle);
        positiveVisibility.invoke(positiveButton, showPositive);
      } else {
        positiveButton.setVisibility(View.GONE);
        positiveButton.setText((CharSequence) null);
        positiveVisibility.invoke(positiveButton, showPositive);
      }

      Button neutralButton = this.getNeutralButton();
      String neutralButtonTitle = inlineNotification.getNeutralButtonTitle();

      // Shows or hides the divider next to the neutral button together with it
      final class NeutralDividerVisibility extends k_2 implements p {

        public final void apply(Button view, boolean visible) {
          neutralDividerOf(InlineMessageViewHolder.this).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object invoke(Object view, Object visible) {
          apply((Button) view, (Boolean) visible);
          return kotlin.s.a;
        }

        NeutralDividerVisibility() {
          super(2);
        }
      }
      // Called in both branches below, so the divider is always set to match the neutral button.
      p neutralVisibility = new NeutralDividerVisibility();

      boolean neutralBlank;
      if (neutralButtonTitle != null && !o.a(neutralButtonTitle)) {
        neutralBlank = false;
      } else {
        neutralBlank = true;
      }

      boolean showNeutral = !neutralBlank;
      if (showNeutral) {
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(neutralButtonTitle);
        neutralVisibility.invoke(neutralButton, showNeutral);
      } else {
        neutralButton.setVisibility(View.GONE);
        neutralButton.setText((CharSequence) null);
        neutralVisibility.invoke(neutralButton, showNeutral);
      }

      Button negativeButton = this.getNegativeButton();
      String negativeButtonTitle = inlineNotification.getNegativeButtonTitle();

      // Shows or hides the divider next to the negative button together with it
      final class NegativeDividerVisibility extends k_2 implements p {

        public final void apply(Button view, boolean visible) {
          negativeDividerOf(InlineMessageViewHolder.this).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object invoke(Object view, Object visible) {
          apply((Button) view, (Boolean) visible);
          return kotlin.s.a;
        }

        NegativeDividerVisibility() {
          super(2);
        }
      }
      // Called in both branches below, so the divider is always set to match the negative button.
      p negativeVisibility = new NegativeDividerVisibility();

      boolean negativeBlank;
      if (negativeButtonTitle != null && !o.a(negativeButtonTitle)) {
        negativeBlank = false;
      } else {
        negativeBlank = true;
      }

      boolean showNegative = !negativeBlank;
      if (showNegative) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negativeButtonTitle);
        negativeVisibility.invoke(negativeButton, showNegative);
      } else {
        negativeButton.setVisibility(View.GONE);
        negativeButton.setText((CharSequence) null);
        negativeVisibility.invoke(negativeButton, showNegative);
      }

      boolean mediaBlank;
      String media = inlineNotification.getMedia();
      // The same null or o.a test as for the texts decides whether the image shows.
      if (media != null && !o.a(media)) {
        mediaBlank = false;
      } else {
        mediaBlank = true;
      }

      boolean showMedia = !mediaBlank;
      if (showMedia) {

        getMediaImage().setVisibility(View.VISIBLE);
        // The URI is only loaded when the image is shown; hiding it keeps the earlier image set on
        // the view.
        this.getMediaImage().setImageURI(inlineNotification.getMedia());
      } else {
        this.getMediaImage().setVisibility(View.GONE);
      }

      // The close button is hidden only when o.a matches getRemovable() against "false" with the
      // third argument true; any other result shows it.
      if (o.a(inlineNotification.getRemovable(), "false", true)) {
        this.getCloseButton().setVisibility(View.GONE);
      } else {
        this.getCloseButton().setVisibility(View.VISIBLE);
      }

    }
  }


  /**
   * All four buttons share this holder as listener; the dividers and texts get no click handling.
   */
  public InlineMessageViewHolder(View itemView) {
    super(itemView);

    this.getCloseButton().setOnClickListener(this);
    this.getPositiveButton().setOnClickListener(this);
    this.getNeutralButton().setOnClickListener(this);
    this.getNegativeButton().setOnClickListener(this);
  }

  private final View getCloseButton() {
    return (View) closeButtonProperty.getValue(this, $$delegatedProperties[0]);
  }

  private final SimpleDraweeView getMediaImage() {
    return (SimpleDraweeView) mediaImageProperty.getValue(this, $$delegatedProperties[8]);
  }

  private final TextView getMessageText() {
    return (TextView) messageTextProperty.getValue(this, $$delegatedProperties[7]);
  }

  private final Button getNegativeButton() {
    return (Button) negativeButtonProperty.getValue(this, $$delegatedProperties[5]);
  }

  private final View getNegativeDivider() {
    return (View) negativeDividerProperty.getValue(this, $$delegatedProperties[4]);
  }

  private final Button getNeutralButton() {
    return (Button) neutralButtonProperty.getValue(this, $$delegatedProperties[3]);
  }

  private final View getNeutralDivider() {
    return (View) neutralDividerProperty.getValue(this, $$delegatedProperties[2]);
  }

  private final Button getPositiveButton() {
    return (Button) positiveButtonProperty.getValue(this, $$delegatedProperties[1]);
  }

  private final TextView getTitleText() {
    return (TextView) titleTextProperty.getValue(this, $$delegatedProperties[6]);
  }
}
