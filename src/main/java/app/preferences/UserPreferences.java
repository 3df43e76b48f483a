/*
 * Defines the user account and notification settings the app persists and implements them over one
 * SharedPreferences instance through per-setting delegates. UserPreferencesImpl builds one
 * delegate per setting in its constructor, pairing a converter with the shared preferences and,
 * for non-nullable settings, a DefaultValue supplier. Each getter and setter hands its delegate a
 * KProperty taken from a static table with slots 0 to 13, so a getter and its setter must use the
 * same slot. Two converters store non-primitive values as comma separated text:
 * NotificationKeysConverter for the LongSparseArray of key:value pairs and StringListConverter for
 * the dismissed-key list.
 */
package app.preferences;

import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import b.d.a.a.a.NullablePreferenceDelegate;
import b.d.a.a.a.PreferenceConverter;
import b.d.a.a.a.PreferenceDelegate;
import b.d.a.a.a.TypedPreferenceConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import timber.log.Timber;

/**
 * Contract for user settings; several getter names end in 2 while the matching setters drop it.
 */
public interface UserPreferences {
    long getUserId2();
    String getPassword2();
    String getAuthToken2();
    boolean isPushTokenSent();
    String getCurrentPushToken2();
    String getDefaultNotificationEmailAddress2();
    LongSparseArray<Integer> getNotificationArray2();
    int getAlertNotificationId2();
    String getAlertSubscriptionPurchasedProductId2();
    boolean isUserMotionDetectionDialogDismissed();
    int getUserMotionDetectionPlayerViewedCount();
    List<String> getDismissedNotificationKeys();
    boolean isUserSeenCheckCameraAlreadyConnectedDialog();


    void setUserId(long userId);
    void setPassword(String password);
    void setAuthToken(String authToken);
    void setCurrentPushToken(String token);
    void setPushTokenSent(boolean sent);
    void setNotificationArray(LongSparseArray<Integer> notificationArray);
    void setAlertNotificationId(int alertNotificationId);
    void setUserSeenMotionDetectionOnboarding(boolean userSeenMotionDetectionOnboarding2);
    void setAlertSubscriptionPurchasedProductId(String alertSubscriptionPurchasedProductId);
    void setUserMotionDetectionDialogDismissed(boolean userMotionDetectionDialogDismissed2);
    void setUserMotionDetectionPlayerViewedCount(int userMotionDetectionPlayerViewedCount2);
    void setDismissedNotificationKeys(List<String> userDismissInlineNotifications2);
    void setUserSeenCheckCameraAlreadyConnectedDialog(boolean userSeenCheckCameraAlreadyConnectedDialog);

    /**
     * Backs every setting with a ReadWriteProperty delegate held in a final field. The static
     * propertyDelegates table is filled during class initialization, which finishes before any
     * constructor runs, so accessors always find it complete.
     */
    final class UserPreferencesImpl implements UserPreferences {
        private final SharedPreferences preferences;

        /**
         * All delegate fields are final, so each must be assigned exactly once here. Non-nullable
         * settings get a DefaultValue supplier; the current push token, notification email and
         * purchased product id use NullablePreferenceDelegate and get none.
         */
        public UserPreferencesImpl(final SharedPreferences preferences) {
            this.preferences = preferences;
            // The supplier returns a boxed 0L, matching the Long type given to the converter.
            userIdDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Long.class), preferences, null, new DefaultValueC(0L));
            // Password and auth token both default to the empty string, each through its own
            // supplier instance.
            passwordDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(String.class), preferences, null, new DefaultValueD(""));
            authTokenDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(String.class), preferences, null, new DefaultValueE(""));
            // Boolean.valueOf(false) gives the boxed value the Boolean converter expects.
            pushTokenSentDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Boolean.class), preferences, null, new DefaultValueF(Boolean.valueOf(false)));
            // Built without a default supplier, unlike the non-nullable settings above.
            currentPushTokenDelegate =
                    new NullablePreferenceDelegate<>(new TypedPreferenceConverter<>(String.class), (preferences), null);
            defaultNotificationEmailAddressDelegate =
                    new NullablePreferenceDelegate<>(new TypedPreferenceConverter<>(String.class), (preferences), null);
            // The default LongSparseArray with capacity 10 is created once per
            // UserPreferencesImpl, and DefaultValueG hands back that same instance on every
            // invoke.
            notificationArrayDelegate =
                    new PreferenceDelegate<>(NotificationKeysConverter.INSTANCE, preferences, null, new DefaultValueG(new LongSparseArray<Integer>(10)));
            alertNotificationIdDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Integer.class), preferences, null, new DefaultValueH(0));
            userSeenMotionDetectionOnboardingDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Boolean.class), preferences, null, new DefaultValueI(false));
            alertSubscriptionPurchasedProductIdDelegate =
                    new NullablePreferenceDelegate<>(new TypedPreferenceConverter<>(String.class), (preferences), null);
            userMotionDetectionDialogDismissedDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Boolean.class), preferences, null, new DefaultValueJ(Boolean.valueOf(false)));
            userMotionDetectionPlayerViewedCountDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Integer.class), preferences, null, new DefaultValueK(0));
            // The default comes from CollectionsKt.emptyList; stored values pass through
            // StringListConverter as one comma separated string.
            userDismissInlineNotificationsDelegate =
                    new PreferenceDelegate<>(StringListConverter.INSTANCE, preferences, null, new DefaultValueA(CollectionsKt.emptyList()));
            userSeenCheckCameraAlreadyConnectedDialogDelegate =
                    new PreferenceDelegate<>(new TypedPreferenceConverter<>(Boolean.class), preferences, null, new DefaultValueB(Boolean.valueOf(false)));
        }

        // USER ID
        private final ReadWriteProperty userIdDelegate;
        /**
         * Static table of property references shared by all instances; slot n identifies one
         * setting to its delegate.
         */
        static final KProperty[] propertyDelegates;

        @Override
        public long getUserId2() {
            // The cast unboxes the Long the delegate returns into a primitive long.
            return (long) userIdDelegate.getValue(this, propertyDelegates[0]);
        }

        @Override
        public void setUserId(long userId) {
            userIdDelegate.setValue(this, propertyDelegates[0], userId);
        }

        // USER PASSWORD
        private final ReadWriteProperty passwordDelegate;

        @Override
        public String getPassword2() {
            // Slot 1 is shared with setPassword; the default is the empty string from
            // DefaultValueD.
            return (String) passwordDelegate.getValue(this, propertyDelegates[1]);
        }


        @Override
        public void setPassword(String password) {
            passwordDelegate.setValue(this, propertyDelegates[1], password);
        }

        // Authorisation token
        private final ReadWriteProperty authTokenDelegate;

        @Override
        public String getAuthToken2() {
            // Slot 2 is shared with setAuthToken; the default is the empty string from
            // DefaultValueE.
            return (String) authTokenDelegate.getValue(this, propertyDelegates[2]);
        }

        @Override
        public void setAuthToken(String authToken) {
            authTokenDelegate.setValue(this, propertyDelegates[2], authToken);
        }

        // has push token already been sent?
        private final ReadWriteProperty pushTokenSentDelegate;

        @Override
        public boolean isPushTokenSent() {
            // Unboxes the Boolean from slot 3; the default is false from DefaultValueF.
            return (boolean) pushTokenSentDelegate.getValue(this, propertyDelegates[3]);
        }

        @Override
        public void setPushTokenSent(boolean isSent) {
            pushTokenSentDelegate.setValue(this, propertyDelegates[3], isSent);
        }

        // current push token
        private final ReadWriteProperty currentPushTokenDelegate;

        @Override
        public String getCurrentPushToken2() {
            // Slot 4, whose delegate has no default supplier.
            return (String) currentPushTokenDelegate.getValue(this, propertyDelegates[4]);
        }

        @Override
        public void setCurrentPushToken(String currentPushToken) {
            currentPushTokenDelegate.setValue(this, propertyDelegates[4], currentPushToken);
        }

        // EMAIL TO BE USED FOR NOTIFICATIONS
        private final ReadWriteProperty defaultNotificationEmailAddressDelegate;

        @Override
        public String getDefaultNotificationEmailAddress2() {
            // Slot 5, also backed by a delegate with no default supplier.
            return (String) defaultNotificationEmailAddressDelegate.getValue(this, propertyDelegates[5]);
        }

        // NOTIFICATION ARRAY
        private final ReadWriteProperty notificationArrayDelegate;

        @Override
        public LongSparseArray<Integer> getNotificationArray2() {
            // The cast is unchecked and relies on NotificationKeysConverter.decode returning a
            // LongSparseArray of Integer values.
            return (LongSparseArray<Integer>) notificationArrayDelegate.getValue(this, propertyDelegates[6]);
        }

        @Override
        public void setNotificationArray(LongSparseArray<Integer> notificationArray) {
            // The array is stored as text by NotificationKeysConverter.encode, as key:value pairs
            // joined by commas.
            notificationArrayDelegate.setValue(this, propertyDelegates[6], notificationArray);
        }

        // ALERT NOTIFICATION ID
        private final ReadWriteProperty alertNotificationIdDelegate;

        @Override
        public int getAlertNotificationId2() {
            // Unboxes the Integer from slot 7; the default is 0 from DefaultValueH.
            return (int) alertNotificationIdDelegate.getValue(this, propertyDelegates[7]);
        }

        @Override
        public void setAlertNotificationId(int alertNotificationId) {
            alertNotificationIdDelegate.setValue(this, propertyDelegates[7], alertNotificationId);
        }

        // TRACK IF THE USER HAS SEEN THE MOTION DETECTION ONBOARDING
        private final ReadWriteProperty userSeenMotionDetectionOnboardingDelegate;

        @Override
        public void setUserSeenMotionDetectionOnboarding(boolean userSeenMotionDetectionOnboarding) {
            // Slot 8 holds the onboarding property reference built in the static block.
            userSeenMotionDetectionOnboardingDelegate.setValue(this, propertyDelegates[8], userSeenMotionDetectionOnboarding);
        }

        // PRODUCT ID FOR ALERT NOTIFICATIONS SUBSCRIPTION PURCHASED
        private final ReadWriteProperty alertSubscriptionPurchasedProductIdDelegate;

        @Override
        public String getAlertSubscriptionPurchasedProductId2() {
            // Slot 9, backed by a delegate with no default supplier.
            return (String) alertSubscriptionPurchasedProductIdDelegate.getValue(this, propertyDelegates[9]);
        }

        @Override
        public void setAlertSubscriptionPurchasedProductId(String alertSubscriptionPurchasedProductId) {
            alertSubscriptionPurchasedProductIdDelegate.setValue(this, propertyDelegates[9], alertSubscriptionPurchasedProductId);
        }

        // TRACK IF THE USER HAS DISMISSED THE MOTION DETECTION DIALOG
        private final ReadWriteProperty userMotionDetectionDialogDismissedDelegate;

        @Override
        public boolean isUserMotionDetectionDialogDismissed() {
            // Unboxes the Boolean from slot 10; the default is false from DefaultValueJ.
            return (boolean) userMotionDetectionDialogDismissedDelegate.getValue(this, propertyDelegates[10]);
        }

        @Override
        public void setUserMotionDetectionDialogDismissed(boolean userMotionDetectionDialogDismissed) {
            userMotionDetectionDialogDismissedDelegate.setValue(this, propertyDelegates[10], userMotionDetectionDialogDismissed);
        }

        // TRACKS THE NUMBER OF TIMES A USER HAS VIEWED THE MOTION DETECTION PLAYER
        private final ReadWriteProperty userMotionDetectionPlayerViewedCountDelegate;

        @Override
        public int getUserMotionDetectionPlayerViewedCount() {
            // The default is 0 from DefaultValueK; the count is whatever a caller last stored,
            // since nothing here increments it.
            return (int) userMotionDetectionPlayerViewedCountDelegate.getValue(this, propertyDelegates[11]);
        }

        @Override
        public void setUserMotionDetectionPlayerViewedCount(int userMotionDetectionPlayerViewedCount) {
            userMotionDetectionPlayerViewedCountDelegate.setValue(this, propertyDelegates[11], userMotionDetectionPlayerViewedCount);
        }

        // INLINE NOTIFICATIONS DISMISSED BY THE USER
        private final ReadWriteProperty userDismissInlineNotificationsDelegate;

        @Override
        public List<String> getDismissedNotificationKeys() {
            // Decoded by StringListConverter, so an empty stored string comes back as a list
            // holding one empty string, not as an empty list.
            return (List<String>) userDismissInlineNotificationsDelegate.getValue(this, propertyDelegates[12]);
        }

        @Override
        public void setDismissedNotificationKeys(List<String> newCameraIds) {
            // The parameter name stands as is; the whole list is encoded into one comma separated
            // string through StringListConverter.encode.
            userDismissInlineNotificationsDelegate.setValue(this, propertyDelegates[12], newCameraIds);
        }

        // TRACK IF USER HAS SEEN THE CHECK CAMERA IS ALREADY CONNECTED DIALOG
        private final ReadWriteProperty userSeenCheckCameraAlreadyConnectedDialogDelegate;

        @Override
        public boolean isUserSeenCheckCameraAlreadyConnectedDialog() {
            // Unboxes the Boolean from slot 13; the default is false from DefaultValueB.
            return (boolean) userSeenCheckCameraAlreadyConnectedDialogDelegate.getValue(this, propertyDelegates[13]);
        }

        @Override
        public void setUserSeenCheckCameraAlreadyConnectedDialog(boolean userSeenCheckCameraAlreadyConnectedDialog) {
            userSeenCheckCameraAlreadyConnectedDialogDelegate.setValue(this, propertyDelegates[13], userSeenCheckCameraAlreadyConnectedDialog);
        }

        static {
            // Builds the 14 property references once per class load; the slot order here fixes the
            // indexes every accessor above uses.
            KProperty[] properties = new KProperty[14];

            MutablePropertyReference1Impl userIdProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class),
                            "userId", "getUserId()J");
            // mutableProperty1 is called on each reference, and the reference object itself is
            // what goes into the table.
            Reflection.mutableProperty1(userIdProperty);
            properties[0] = userIdProperty;

            MutablePropertyReference1Impl passwordProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "password",
                            "getPassword()Ljava/lang/String;");
            Reflection.mutableProperty1(passwordProperty);
            properties[1] = passwordProperty;

            MutablePropertyReference1Impl authTokenProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "authToken",
                            "getAuthToken()Ljava/lang/String;");
            Reflection.mutableProperty1(authTokenProperty);
            properties[2] = authTokenProperty;

            MutablePropertyReference1Impl pushTokenSentProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "pushTokenSent",
                            "getPushTokenSent()Z");
            Reflection.mutableProperty1(pushTokenSentProperty);
            properties[3] = pushTokenSentProperty;

            MutablePropertyReference1Impl currentPushTokenProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "currentPushToken",
                            "getCurrentPushToken()Ljava/lang/String;");
            Reflection.mutableProperty1(currentPushTokenProperty);
            properties[4] = currentPushTokenProperty;

            MutablePropertyReference1Impl defaultNotificationEmailAddressProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "defaultNotificationEmailAddress",
                            "getDefaultNotificationEmailAddress()Ljava/lang/String;");
            Reflection.mutableProperty1(defaultNotificationEmailAddressProperty);
            properties[5] = defaultNotificationEmailAddressProperty;

            MutablePropertyReference1Impl notificationArrayProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "notificationArray",
                            "getNotificationArray()Landroidx/collection/LongSparseArray;");
            Reflection.mutableProperty1(notificationArrayProperty);
            properties[6] = notificationArrayProperty;

            MutablePropertyReference1Impl alertNotificationIdProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "alertNotificationId",
                            "getAlertNotificationId()I");
            Reflection.mutableProperty1(alertNotificationIdProperty);
            properties[7] = alertNotificationIdProperty;

            MutablePropertyReference1Impl userSeenMotionDetectionOnboardingProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "userSeenMotionDetectionOnboarding",
                            "getUserSeenMotionDetectionOnboarding()Z");
            Reflection.mutableProperty1(userSeenMotionDetectionOnboardingProperty);
            properties[8] = userSeenMotionDetectionOnboardingProperty;

            MutablePropertyReference1Impl alertSubscriptionPurchasedProductIdProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class),
                            "alertSubscriptionPurchasedProductId", "getAlertSubscriptionPurchasedProductId()Ljava/lang/String;");
            Reflection.mutableProperty1(alertSubscriptionPurchasedProductIdProperty);
            properties[9] = alertSubscriptionPurchasedProductIdProperty;

            MutablePropertyReference1Impl userMotionDetectionDialogDismissedProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "userMotionDetectionDialogDismissed",
                            "getUserMotionDetectionDialogDismissed()Z");
            Reflection.mutableProperty1(userMotionDetectionDialogDismissedProperty);
            properties[10] = userMotionDetectionDialogDismissedProperty;

            MutablePropertyReference1Impl userMotionDetectionPlayerViewedCountProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "userMotionDetectionPlayerViewedCount",
                            "getUserMotionDetectionPlayerViewedCount()I");
            Reflection.mutableProperty1(userMotionDetectionPlayerViewedCountProperty);
            properties[11] = userMotionDetectionPlayerViewedCountProperty;

            // Slot 12 is named userDismissInlineNotifications, which is the name its delegate
            // receives for the dismissed notification keys.
            MutablePropertyReference1Impl userDismissInlineNotificationsProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class), "userDismissInlineNotifications",
                            "getUserDismissInlineNotifications()Ljava/util/List;");
            Reflection.mutableProperty1(userDismissInlineNotificationsProperty);
            properties[12] = userDismissInlineNotificationsProperty;

            MutablePropertyReference1Impl userSeenCheckCameraAlreadyConnectedDialogProperty = new MutablePropertyReference1Impl
                    (Reflection.getOrCreateKotlinClass(UserPreferencesImpl.class),
                            "userSeenCheckCameraAlreadyConnectedDialog", "getUserSeenCheckCameraAlreadyConnectedDialog()Z");
            Reflection.mutableProperty1(userSeenCheckCameraAlreadyConnectedDialogProperty);
            properties[13] = userSeenCheckCameraAlreadyConnectedDialogProperty;

            // The field is assigned only after all 14 slots are filled, so the table is never seen
            // half built.
            propertyDelegates = properties;
        }

    }

    // Stores the notification array as comma separated "key:value" pairs.
    final class NotificationKeysConverter
            implements PreferenceConverter<LongSparseArray<Integer>, String> {
        /**
         * One shared instance; the private constructor keeps other code from creating more.
         */
        public static final NotificationKeysConverter INSTANCE = new NotificationKeysConverter();

        private NotificationKeysConverter() {
        }

        /**
         * Example: "5:2,7:3" splits on commas into "5:2" and "7:3", then on colons into key 5 with
         * value 2 and key 7 with value 3. Blank pieces are dropped, so "5:2,,7:3" decodes the
         * same, and an empty string gives an empty array.
         */
        @Override
        public LongSparseArray<Integer> decode(String preference) {
            // Logs the raw stored text at verbose level before parsing.
            Timber.v("Notification Keys: " + preference);
            List<String> preferenceList = new ArrayList<>();
            for (String key : StringsKt.split(preference, new char[]{','},
                    false, 0)) {
                if (key != null && !StringsKt.isBlank(key)) {
                    preferenceList.add(key);
                }
            }

            // Capacity is the pair count but at least 10, so two pairs still get capacity 10 and
            // twelve pairs get 12.
            LongSparseArray<Integer> keyedEntries = new LongSparseArray<>(Math.max(preferenceList.size(), 10));
            Iterator<String> item = preferenceList.iterator();
            while (item.hasNext()) {
                List<String> entryPair = new ArrayList<>();
                for (String part : StringsKt.split(item.next(), new char[]{':'}, false,
                        0)) {
                    if (part != null && !StringsKt.isBlank(part)) {
                        entryPair.add(part);
                    }
                }
                // A pair without a colon leaves entryPair with one element, so get(1) throws
                // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
                // LongSparseArray keeps keys sorted, so append also handles out-of-order keys.
                keyedEntries.append(Long.parseLong(entryPair.get(0)), Integer.valueOf(Integer.parseInt(entryPair.get(1))));

            }

            return keyedEntries;
        }

        /**
         * Writes keyAt:valueAt for each index in array order with commas between, so keys 5 to 2
         * and 7 to 3 give "5:2,7:3", which decode reads back into the same entries.
         */
        @Override
        public String encode(LongSparseArray<Integer> value) {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            // For an empty array lastIndex is -1, the loop is skipped and the empty string is
            // returned.
            int lastIndex = value.size() - 1;
            if (index <= lastIndex) {
                while (true) {
                    builder.append(value.keyAt(index) + ":" + value.valueAt(index));
                    // Adds a comma after every pair except the last, so the text never ends with a
                    // separator.
                    if (index < value.size() - 1) {
                        builder.append(',');
                    }

                    if (index == lastIndex) {
                        break;
                    }

                    ++index;
                }
            }

            return builder.toString();
        }

        /**
         * Reports String as the stored form for both converters in this interface.
         */
        @Override
        public Class<String> getType() {
            return String.class;
        }
    }

    // Stores a list of strings as a comma separated string.
    final class StringListConverter implements PreferenceConverter<List<String>, String> {
        /**
         * One shared instance; the private constructor keeps other code from creating more.
         */
        public static final StringListConverter INSTANCE = new StringListConverter();

        private StringListConverter() {
        }

        /**
         * Splits on commas without trimming or dropping blanks: "a,b" becomes [a, b], "a,,b" keeps
         * an empty middle element, and a string with no comma yields a one-element list.
         */
        @Override
        public List<String> decode(String preference) {
            // toMutableList returns a new mutable list, so callers may add to or remove from the
            // result.
            return CollectionsKt.toMutableList(StringsKt.split(preference, new char[]{','},
                    false, 0));
        }

        @Override
        public String encode(List<String> value) {
            // Joins with commas and no prefix or suffix; limit -1 means no truncation, so the
            // "..." marker is never written. Elements must not contain commas, or decode returns
            // them as separate entries.
            return CollectionsKt.joinToString(value, ",", "", "", -1, "...",
                    null);
        }

        @Override
        public Class<String> getType() {
            return String.class;
        }
    }
}
