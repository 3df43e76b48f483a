/*
 * Renders an InlineNotification as a list row and forwards clicks to an InlineMessageListener. The
 * row has a title, a message, a media image, up to three buttons and a close button. Its nine
 * views are bound lazily through ButterknifeKt.bindView delegates indexed by
 * $$delegatedProperties. bind shows each text or button only when its string is non-null and not
 * blank; otherwise it sets the view to GONE with null text. After each choice bind runs a
 * Function2 callback: VisibilityApplier does nothing, while the neutral and negative callbacks
 * match their dividers to the button. getRemovable() decides whether the close button shows.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterknifeKt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvarel.controller.R;
import com.welvarel.data.InlineNotification;

import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

public final class InlineMessageViewHolder extends BaseNotificationViewHolder implements View.OnClickListener {

  /**
   * Callbacks for the four clickable buttons; onClick decides which one runs.
   */
  public interface InlineMessageListener {
    void onCloseClicked();
    void onPositiveClicked();
    void onNeutralClicked();
    void onNegativeClicked();
  }

  /**
   * Indexes are 0 close, 1 positive, 2 neutral divider, 3 neutral button, 4 negative divider, 5
   * negative button, 6 title, 7 message, 8 media. Every getter below reads its own index, so
   * reordering entries here means changing the getters too.
   */
  static final KProperty[] $$delegatedProperties;

  static {
    // The size 9 matches the nine delegate fields declared below.
    KProperty[] properties = new KProperty[9];
    PropertyReference1Impl closeButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "closeButton", "getCloseButton()Landroid/view/View;");
    Reflection.property1(closeButtonReference);
    properties[0] = closeButtonReference;
    PropertyReference1Impl positiveButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "positiveButton", "getPositiveButton()Landroid/widget/Button;");
    Reflection.property1(positiveButtonReference);
    properties[1] = positiveButtonReference;
    PropertyReference1Impl neutralDividerReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "neutralDivider", "getNeutralDivider()Landroid/view/View;");
    Reflection.property1(neutralDividerReference);
    properties[2] = neutralDividerReference;
    PropertyReference1Impl neutralButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "neutralButton", "getNeutralButton()Landroid/widget/Button;");
    Reflection.property1(neutralButtonReference);
    properties[3] = neutralButtonReference;
    PropertyReference1Impl negativeDividerReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "negativeDivider", "getNegativeDivider()Landroid/view/View;");
    Reflection.property1(negativeDividerReference);
    properties[4] = negativeDividerReference;
    PropertyReference1Impl negativeButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "negativeButton", "getNegativeButton()Landroid/widget/Button;");
    Reflection.property1(negativeButtonReference);
    properties[5] = negativeButtonReference;
    PropertyReference1Impl titleTextReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "titleText", "getTitleText()Landroid/widget/TextView;");
    Reflection.property1(titleTextReference);
    properties[6] = titleTextReference;
    PropertyReference1Impl messageTextReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "messageText", "getMessageText()Landroid/widget/TextView;");
    Reflection.property1(messageTextReference);
    properties[7] = messageTextReference;
    PropertyReference1Impl mediaImageReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InlineMessageViewHolder.class), "mediaImage", "getMediaImage()Lcom/facebook/drawee/view/SimpleDraweeView;");
    Reflection.property1(mediaImageReference);
    properties[8] = mediaImageReference;
    $$delegatedProperties = properties;
  }

  private final ReadOnlyProperty closeButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_close_button);

  private final ReadOnlyProperty positiveButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_positive_button);

  private final ReadOnlyProperty neutralDividerProperty = ButterknifeKt.bindView(this, R.id.inline_message_neutral_divider);

  private final ReadOnlyProperty neutralButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_neutral_button);

  private final ReadOnlyProperty negativeDividerProperty = ButterknifeKt.bindView(this, R.id.inline_message_negative_divider);

  private final ReadOnlyProperty negativeButtonProperty = ButterknifeKt.bindView(this, R.id.inline_message_negative_button);

  private final ReadOnlyProperty titleTextProperty = ButterknifeKt.bindView(this, R.id.inline_message_title_text);

  private final ReadOnlyProperty messageTextProperty = ButterknifeKt.bindView(this, R.id.inline_message_message_text);

  private final ReadOnlyProperty mediaImageProperty = ButterknifeKt.bindView(this, R.id.inline_message_media_image);

  /**
   * Null until setListener is called, and clicks are ignored meanwhile.
   */
  private InlineMessageViewHolder.InlineMessageListener listener;

  /**
   * Static accessors used by the local divider callback classes inside bind.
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
    // The constructor registers only the four buttons, so each branch here matches one of them.
    // Dividers, texts and the image never reach onClick.
    if (Intrinsics.areEqual(view, this.getCloseButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onCloseClicked();
      }
    } else if (Intrinsics.areEqual(view, this.getPositiveButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onPositiveClicked();
      }
    } else if (Intrinsics.areEqual(view, this.getNeutralButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onNeutralClicked();
      }
    } else if (Intrinsics.areEqual(view, this.getNegativeButton())) {
      InlineMessageViewHolder.InlineMessageListener listener = this.listener;
      if (listener != null) {
        listener.onNegativeClicked();
      }
    }


  }

  /**
   * A null notification leaves every view as an earlier bind left it.
   */
  public final void bind(InlineNotification inlineNotification) {

    if (inlineNotification != null) {

      TextView titleText = this.getTitleText();
      String title = inlineNotification.getTitle();
      // VisibilityApplier.INSTANCE does nothing, so the title's visibility comes only from the
      // setVisibility calls below.
      Function2 titleVisibility = VisibilityApplier.INSTANCE;
      boolean titleBlank;
      // A null title, or one for which StringsKt.isBlank returns true, hides the view.
      if (title != null && !StringsKt.isBlank(title)) {
        titleBlank = false;
      } else {
        titleBlank = true;
      }

      // Example: a title of "  " is blank, so showTitle is false, the view goes GONE and its text
      // becomes null. A title of "Hi" makes the view VISIBLE with that text.
      boolean showTitle = !titleBlank;
      if (showTitle) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        titleVisibility.invoke(titleText, showTitle);
      } else {
        titleText.setVisibility(View.GONE);
        // Setting null text keeps a hidden view from holding a string from an earlier bind.
        titleText.setText((CharSequence) null);
        titleVisibility.invoke(titleText, showTitle);
      }

      TextView messageText = this.getMessageText();
      String message = inlineNotification.getMessage();
      Function2 messageVisibility = VisibilityApplier.INSTANCE;
      boolean messageBlank;
      // The message follows the same null-or-blank rule as the title.
      if (message != null && !StringsKt.isBlank(message)) {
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
      Function2 positiveVisibility = VisibilityApplier.INSTANCE;
      boolean positiveBlank;
      // The positive button uses the same rule. It has no linked divider, so it gets the no-op
      // VisibilityApplier.
      if (positiveButtonTitle != null && !StringsKt.isBlank(positiveButtonTitle)) {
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
      final class NeutralDividerVisibility extends Lambda implements Function2 {

        /**
         * The Button argument is ignored. Only the neutral divider changes, to VISIBLE when
         * visible is true and GONE otherwise.
         */
        public final void apply(Button view, boolean visible) {
          neutralDividerOf(InlineMessageViewHolder.this).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object invoke(Object view, Object visible) {
          // Function2.invoke receives Objects, so they are cast back. The calls in bind always
          // pass a Button and a Boolean.
          apply((Button) view, (Boolean) visible);
          return kotlin.Unit.INSTANCE;
        }

        NeutralDividerVisibility() {
          super(2);
        }
      }
      // A new instance is created on each bind because the local class captures this holder.
      Function2 neutralVisibility = new NeutralDividerVisibility();

      boolean neutralBlank;
      if (neutralButtonTitle != null && !StringsKt.isBlank(neutralButtonTitle)) {
        neutralBlank = false;
      } else {
        neutralBlank = true;
      }

      // Example: a neutral title "Later" shows the button with that text and, through
      // neutralVisibility, its divider. A null or blank title hides both.
      boolean showNeutral = !neutralBlank;
      if (showNeutral) {
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(neutralButtonTitle);
        // This runs after setVisibility, so the button and its divider end in the same state.
        neutralVisibility.invoke(neutralButton, showNeutral);
      } else {
        neutralButton.setVisibility(View.GONE);
        neutralButton.setText((CharSequence) null);
        neutralVisibility.invoke(neutralButton, showNeutral);
      }

      Button negativeButton = this.getNegativeButton();
      String negativeButtonTitle = inlineNotification.getNegativeButtonTitle();

      // Shows or hides the divider next to the negative button together with it
      final class NegativeDividerVisibility extends Lambda implements Function2 {

        /**
         * Mirrors the neutral callback but drives the negative divider.
         */
        public final void apply(Button view, boolean visible) {
          negativeDividerOf(InlineMessageViewHolder.this).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object invoke(Object view, Object visible) {
          apply((Button) view, (Boolean) visible);
          return kotlin.Unit.INSTANCE;
        }

        NegativeDividerVisibility() {
          super(2);
        }
      }
      Function2 negativeVisibility = new NegativeDividerVisibility();

      boolean negativeBlank;
      if (negativeButtonTitle != null && !StringsKt.isBlank(negativeButtonTitle)) {
        negativeBlank = false;
      } else {
        negativeBlank = true;
      }

      // The negative button and its divider follow the same rule and ordering as the neutral pair.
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
      // The same null or StringsKt.isBlank test as for the texts decides whether the image shows.
      if (media != null && !StringsKt.isBlank(media)) {
        mediaBlank = false;
      } else {
        mediaBlank = true;
      }

      // The media string uses the same null-or-blank test as the texts.
      boolean showMedia = !mediaBlank;
      if (showMedia) {

        getMediaImage().setVisibility(View.VISIBLE);
        // getMedia() is read again here instead of reusing the local media value.
        this.getMediaImage().setImageURI(inlineNotification.getMedia());
      } else {
        // The hidden branch only changes visibility and sets no image URI.
        this.getMediaImage().setVisibility(View.GONE);
      }

      // The close button is hidden only when StringsKt.equals matches getRemovable() against "false" with the
      // third argument true; any other result shows it.
      if (StringsKt.equals(inlineNotification.getRemovable(), "false", true)) {
        // So "false" or "FALSE" hides the close button, while "true", null or any other value
        // shows it.
        this.getCloseButton().setVisibility(View.GONE);
      } else {
        this.getCloseButton().setVisibility(View.VISIBLE);
      }

    }
  }


  /**
   * super runs first, so itemView exists before the field initializers create the delegates and
   * before the buttons are looked up.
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

  /**
   * SimpleDraweeView is Fresco's image view, which is why bind can hand it a URI string.
   */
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
