/*
 * Builds the application-wide object graph and exposes its model through getModel(). initialize
 * creates, in dependency order, the App provider, a BetApi service built from many per-area API
 * singletons, a cache store, and a model that combines the API and cache providers. Each of these
 * except dbService is wrapped in DoubleCheck, so the object is created on first get() and reused
 * after that. ActivityComponentImpl calls getModel() for every presenter it builds.
 */
package app.component;

import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;

import app.api.BetApi;
import app.api.BetApiFactory;
import app.api.BetApiImpl;

import app.api2.AgentApiFactory;
import app.api2.AssetApiFactory;
import app.api2.BaobaoniuApiFactory;
import app.api2.CircleApiFactory;
import app.api2.FriendshipApiFactory;
import app.api2.FundApiProvider;
import app.api2.FundRecordApiProvider;
import app.api2.GroupApiFactory;
import app.api2.HongbaoApiProvider;
import app.api2.HongbaocaiApiProvider;
import app.api2.InviteApiProvider;
import app.api2.LotteryApiFactory;
import app.api2.LotteryApiProvider;
import app.api2.MessageApiFactory;
import app.api2.NotificationApiFactory;
import app.api2.PaymentApiFactory;
import app.api2.Pk10ApiFactory;
import app.api2.RedPacketApiFactory;
import app.api2.RoomApiFactory;
import app.api2.SaoleiApiFactory;
import app.api2.UserApiProvider;
import app.api2.UserExtraApiProvider;
import app.api2.WaiterApiProvider;

import local.LocalStore;
import app.message.RealmMessageRepositoryProvider;

import modules.ApiModule;
import modules.AppModule;
import modules.AppModuleProvider;
import modules.CacheModule;
import modules.ModelModule;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
    private Provider<App> app;

    /**
     * Held without a DoubleCheck wrapper; it only feeds apiService, whose wrapper caches the
     * resulting BetApi.
     */
    private Provider<BetApiImpl> dbService;

    private Provider<BetApi> apiService;

    private Provider<LocalStore> cacheService;

    private Provider<MessageRepository> modelProvider;

    private AppComponentImpl(AppModule appModuleParam) {
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order is required: modelProvider takes apiService and cacheService, so both must be
     * assigned before it is built, or it would receive null providers. Java evaluates the inner
     * assignment to dbService before passing it to ApiModule.provideBetApi.
     */
    private void initialize(AppModule appModuleParam) {
        app = DoubleCheck.provider(AppModuleProvider.provideApp(appModuleParam));
        // dbService is assigned inline while the API provider is built from it
        apiService = DoubleCheck.provider(ApiModule.provideBetApi(appModuleParam, this.dbService = BetApiFactory.create(
                UserApiProvider.getInstance(),
                FriendshipApiFactory.getInstance(),
                NotificationApiFactory.getInstance(),
                RoomApiFactory.getInstance(),
                LotteryApiProvider.getInstance(),
                UserExtraApiProvider.getInstance(),
                HongbaoApiProvider.getInstance(),
                AssetApiFactory.getInstance(),
                CircleApiFactory.getInstance(),
                SaoleiApiFactory.getInstance(),
                WaiterApiProvider.getInstance(),
                PaymentApiFactory.getInstance(),
                HongbaocaiApiProvider.getInstance(),
                RedPacketApiFactory.getInstance(),
                MessageApiFactory.getInstance(),
                FundRecordApiProvider.getInstance(),
                BaobaoniuApiFactory.getInstance(),
                Pk10ApiFactory.getInstance(),
                AgentApiFactory.getInstance(),
                GroupApiFactory.getInstance(),
                LotteryApiFactory.getInstance(),
                InviteApiProvider.getInstance(),
                FundApiProvider.getInstance())));
        cacheService = DoubleCheck.provider(CacheModule.provideCache(appModuleParam, RealmMessageRepositoryProvider.getInstance()));
        // Receives providers rather than objects, so the API and cache objects are created no
        // earlier than the first call to the model provider's get().
        modelProvider = DoubleCheck.provider(ModelModule.provideModel(appModuleParam, apiService, cacheService));
    }

    @Override
    public MessageRepository getModel() {
        // Because of DoubleCheck, every call after the first returns the same model instance, so
        // all presenters built by ActivityComponentImpl receive that shared object.
        return modelProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        public Builder appModule(AppModule appModuleParam) {
            // Rejects null at once with NullPointerException.
            this.appModule = Preconditions.checkNotNull(appModuleParam);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if appModule was never set; build() may be repeated,
            // and each call gives a separate graph with its own cached objects.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }

        private Builder() {
        }
    }
}
