package request;

import android.content.Context;

import androidx.annotation.NonNull;

import loader.RequestFactory;
import loader.RequestOptions;
import loader.RequestTarget;

/**
 * Every build creates a new RequestImpl.RequestImplContext that holds the loader, the default
 * options, the target and the context.
 */
public final class BuilderFactory implements RequestFactory.BuilderFactoryListener {
    @Override
    @NonNull
    public RequestResult build(@NonNull ImageLoader imageLoader,
                               @NonNull RequestOptions defaultRequestOptions,
                               @NonNull RequestTarget requestTarget,
                               @NonNull Context context) {

        return new RequestImpl.RequestImplContext(imageLoader, defaultRequestOptions, requestTarget, context);
    }
}
