package com.galvavik.services.api.factory;

import com.galvavik.core.api.annotations.ServiceAPI;
import com.galvavik.core.api.client.APIContext;
import com.galvavik.core.api.client.BaseRemoteAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the service APIs: for an interface marked @ServiceAPI it builds the remote class the
 * annotation names once, set up with this factory's RequestFactory, the base address of the
 * annotation's module and the shared APIContext.
 */
public class APIFactory {

    private final RequestFactory requestFactory;
    private final APIContext apiContext;
    private final Map<String, String> moduleBasePaths;
    private final Map<Class<?>, Object> apis = new HashMap<>();

    /**
     * @param moduleBasePaths base address of each module key, e.g. "Metadata" to
     *                        "http://127.0.0.1:8080/metadata-service"
     */
    public APIFactory(RequestFactory requestFactory, APIContext apiContext, Map<String, String> moduleBasePaths) {
        this.requestFactory = requestFactory;
        this.apiContext = apiContext;
        this.moduleBasePaths = new HashMap<>(moduleBasePaths);
    }

    public synchronized <T> T getAPI(Class<T> apiClass) {
        Object api = apis.get(apiClass);
        if (api == null) {
            ServiceAPI service = apiClass.getAnnotation(ServiceAPI.class);
            if (service == null) {
                throw new IllegalArgumentException(apiClass.getName() + " is no @ServiceAPI interface");
            }
            String basePath = moduleBasePaths.get(service.moduleKey());
            if (basePath == null) {
                throw new IllegalStateException("no base address for module " + service.moduleKey());
            }
            try {
                BaseRemoteAPI remote = (BaseRemoteAPI) service.remoteAPI().getDeclaredConstructor().newInstance();
                remote.init(requestFactory, basePath, apiContext);
                api = remote;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + service.remoteAPI().getName(), e);
            }
            apis.put(apiClass, api);
        }
        return apiClass.cast(api);
    }
}
