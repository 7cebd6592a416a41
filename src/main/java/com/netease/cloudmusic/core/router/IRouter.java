package com.netease.cloudmusic.core.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.INoProguard;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

/**
 * Cross module intent router, i.e. Router
 * <p>
 * {@link Context} attached for navigation is nonnull.
 * </p>
 */
public interface IRouter extends INoProguard {

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param url     routing url statically defined inside Orpheus
     * @see #route(Context, String, int)
     */
    void routeInternal(@NonNull Context context, @NonNull Uri url);

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param url     routing url statically defined inside Orpheus
     * @see #route(Context, String, int)
     */
    void routeInternal(@NonNull Context context, @NonNull String url);

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param url     routing url statically defined inside Orpheus
     * @param from    from constant
     * @see #route(Context, String, int)
     */
    void route(@NonNull Context context, @NonNull Uri url, @NonNull int from);

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param url     routing url statically defined inside Orpheus
     * @param from    from constant
     * @see #route(Context, String, int)
     */
    void route(@NonNull Context context, @NonNull String url, @NonNull int from);

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param request {@link UriRequest} instance
     * @see #route(Context, String, int)
     */
    void route(@NonNull UriRequest request);

    /**
     * Injects the Router values on the specified target instance
     *
     * @param target target object to inject on
     */
    void inject(@NonNull Object target);

    /**
     * Invoke method on the core modules with the provide name and arguments
     *
     * @param methodName method name
     * @param args       arguments
     * @param <T>        result type
     * @return a result from method simulated calling
     */
    <T> T callMethod(@NonNull String methodName, Object... args);

    /**
     * Get the {@code Service} object with the specified interface class and given name.
     *
     * @param clazz service interface class
     * @param name  service name
     * @param <I>   service interface class type
     * @param <T>   target service class type, inherited from <I>
     * @return target service that implements <I>, maybe null
     */
    <I, T extends I> T getService(@NonNull Class<I> clazz, @NonNull String name);

    /**
     * Get the {@code Service} object with the specified interface class and given name.
     *
     * @param clazz   service interface class
     * @param name    service name
     * @param context context for the service
     * @param <I>     service interface class type
     * @param <T>     target service class type, inherited from <I>
     * @return target service that implements <I>, maybe null
     */
    <I, T extends I> T getService(@NonNull Class<I> clazz, @NonNull String name, @NonNull Context context);

    /**
     * Get all the {@code Service} objects with the specified interface class.
     *
     * @param clazz service interface class
     * @param <I>   service interface class type
     * @param <T>   target service class type, inherited from <I>
     * @return a {@code List<T>} of the {@code Service} objects
     */
    <I, T extends I> List<T> getAllServices(@NonNull Class<I> clazz);

    /**
     * Get all the {@code Service} objects with the specified interface class
     * and given context.
     *
     * @param clazz service interface class
     * @param ctx   context for the services
     * @param <I>   service interface class type
     * @param <T>   target service class type, inherited from <I>
     * @return a {@code List<T>} of the {@code Service} objects
     */
    <I, T extends I> List<T> getAllServices(@NonNull Class<I> clazz, @NonNull Context ctx);

    /**
     * Get the {@code Service} class object with the specified interface class and given name.
     *
     * @param clazz service interface class
     * @param name  service name
     * @param <I>   service interface class type
     * @param <T>   target service class type, inherited from <I>
     * @return target service that implements <I>, maybe null
     */
    <I, T extends I> Class<T> getServiceClass(@NonNull Class<I> clazz, @NonNull String name);

    /**
     * Get all the {@code Service} class objects with the specified interface class.
     *
     * @param clazz service interface class
     * @param <I>   service interface class type
     * @param <T>   target service class type, inherited from <I>
     * @return a {@code List} of the {@code Service} classes
     */
    <I, T extends I> List<Class<T>> getAllServiceClasses(@NonNull Class<I> clazz);

    /**
     * Attach the given activity context as main context, so other
     * modules could retrieve the same activity context for navigation.
     *
     * @param mainContext main activity context;
     */
    void attachMainContext(@NonNull Activity mainContext);

    /**
     * Retrieve the main activity context given in {@link #attachMainContext(Activity)}
     *
     * @return context
     */
    Context getMainContext();
}
