/*
 * Streams the device's accounts whose names are e-mail addresses as UserData items. getAccounts2
 * queries AccountManager inside fromCallable, so nothing is read until subscription. It then
 * filters with Patterns.EMAIL_ADDRESS, wraps each match, and flattens the list through
 * AccountListToObservable into single emissions. The AccountManager itself is resolved lazily from
 * the stored Application on first use.
 */
package app.diagnostics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Observable;

public final class AccountUserDataProvider implements UserDataProvider {
    private final Application application;
    /**
     * Filled by AccountManagerProvider; the first getValue call creates the manager and later
     * calls reuse it.
     */
    private final Lazy<AccountManager> accountManager;

    @Override
    public Observable<UserData> getAccounts2() {
        Observable<UserData> accountDatas = Observable.fromCallable(new Callable() {
        	
            @Override
            public final List<UserData> call() {
                // Runs on whichever thread subscribes; an exception here reaches subscribers as
                // onError.
                Account[] accounts = getAccountManager().getAccounts();
                Intrinsics.checkExpressionValueIsNotNull(accounts, "accountManager.accounts");
                Collection<Account> accountsFiltered = new ArrayList<>();
                int length = accounts.length;
                int i = 0;
                // Keep only accounts whose name is an e-mail address
                while (i < length) {
                    Account account = accounts[i];
                    boolean matches = Patterns.EMAIL_ADDRESS.matcher(account.name).matches();
                    if (matches) {
                        accountsFiltered.add(account);
                    }
                    i++;
                }
                Iterable<Account> filtered = accountsFiltered;
                // Capacity equals the number of matching accounts, because the filtered list is a
                // Collection.
                Collection<UserData> userDatas = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                
                for (Account account : filtered) {
                    // The name is left null and the account name becomes the e-mail, so only
                    // getEmail carries data. If no account matches, the stream completes without
                    // items.
                    UserData userData = new UserData(null, account.name);
                    userDatas.add(userData);
                }

                return (List<UserData>) userDatas;
            }
        }).flatMap(AccountListToObservable.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(accountDatas, "Observable\n             \u2026p { Observable.from(it) }");
        
        return accountDatas;
    }

    public final AccountManager getAccountManager() {
        return accountManager.getValue();
    }

    public AccountUserDataProvider(Application context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.application = context;

        // Reads the application field when invoked, not when the lazy is built.
        final class AccountManagerProvider extends Lambda<AccountManager> implements Function0<AccountManager> {
        	
            @Override
            public final AccountManager invoke() {
            	
                return AccountManager.get(application);
            }

            AccountManagerProvider() {
            	
                super(0);
            }
        }
        this.accountManager = LazyKt.lazy((Function0) new AccountManagerProvider());
    }
}
