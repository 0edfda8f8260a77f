package com.dratevan.base;

import app.attrs.BaseApplicationHelper;
import app.attrs.TrackingApplicationHelper;
import app.core.AdManager;
import app.tracking.ActivityTracker;

import defaults.Defaults;
import defaults.DefaultsCacheFactory;

import di.AppModule;
import di.AppResourcesFactory;

import provision.InstanceProvider;

import scoping.Requirements;
import scoping.SingletonProviders;

final class BaseAppInjector implements ApplicationBase.ApplicationInitializer {
    private InstanceProvider<ActivityTracker> cacheProvider;
    private InstanceProvider<AdManager> resourceProvider;

    /**
     * Each provider wraps its factory as a singleton, so one injector always yields the same
     * resources and cache.
     */
    private void initProviders(final AppModule appModuleParam, final Defaults defaultsModuleParam) {

        this.resourceProvider =
                SingletonProviders.singleton(AppResourcesFactory.create(appModuleParam));
        this.cacheProvider =
                SingletonProviders.singleton(DefaultsCacheFactory.create(defaultsModuleParam));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Resources are fetched right away. The cache is handed over lazily, so it is not created
     * until first used.
     */
    private ApplicationBase injectMembers(ApplicationBase appBase) {
        BaseApplicationHelper.setAdManager(appBase, resourceProvider.get());

        TrackingApplicationHelper.setActivityTracker(
                appBase, SingletonProviders.lazyOf(cacheProvider));

        return appBase;
    }

    @Override
    public void initialize(ApplicationBase appBase) {
        injectMembers(appBase);
    }

    static final class Builder {
        private AppModule appModule;
        private Defaults module;

        public Builder setAppModule(AppModule module) {
            // A null module is rejected here rather than at build time.
            this.appModule = Requirements.nonNull(module);
            return this;
        }

        public ApplicationBase.ApplicationInitializer build() {
            // build fails if setAppModule was never called.
            Requirements.present(appModule, AppModule.class);
            // No setter exists for module, so build always uses a fresh Defaults.
            if (module == null) {
                module = new Defaults();
            }
            return new BaseAppInjector(appModule, module);
        }

        private Builder() {
        }
    }

    private BaseAppInjector(final AppModule appModuleParam, final Defaults defaultsModuleParam) {
        initProviders(appModuleParam, defaultsModuleParam);
    }
}
