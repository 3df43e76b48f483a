/*
 * Untyped Func1 adapter, used through one shared instance, that turns a list of UserData into an
 * Observable emitting each element in list order.
 */
package app.diagnostics;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class AccountListToObservable<T, R> implements Func1 {
    public static final AccountListToObservable INSTANCE = new AccountListToObservable<>();

    @Override
    public Object call(Object usersData) {
        return toObservable((List) usersData);
    }

    public final Observable<UserDataProvider.UserData> toObservable(List<UserDataProvider.UserData> usersData) {
    	
        return Observable.from(usersData);
    }
}
