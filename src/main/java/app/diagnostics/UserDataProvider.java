/*
 * Source of account-derived user entries. getAccounts2 emits UserData values, each pairing an
 * optional name with an e-mail. UserData compares and hashes on both fields and accepts null in
 * either, since AccountUserDataProvider leaves the name null.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public interface UserDataProvider {
    Observable<UserData> getAccounts2();

    public final class UserData {
        private final String name;
        private final String email;

        public final String getEmail() {
            return email;
        }

        @Override
		public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserData)) {
                return false;
            }
            UserData userData = (UserData) obj;
            return Intrinsics.areEqual(name, userData.name) && Intrinsics.areEqual(email, userData.email);
        }

        @Override
		public int hashCode() {
            // Computed as h(name)*31 + h(email), with null counting as 0, which is consistent with
            // equals.
            int hashCode;
            String name = this.name;
            hashCode = 0 + (name != null ? name.hashCode() : 0);
            hashCode *= 31;
            String email = this.email;
            hashCode = hashCode + (email != null ? email.hashCode() : 0);
            return hashCode;
        }

        @Override
		public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("UserData(name=");
            stringBuilder.append(name);
            stringBuilder.append(", email=");
            stringBuilder.append(email);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }

        /**
         * Accepts null for both fields; unlike FeedbackRequest, no checks happen here.
         */
        public UserData(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }
}
