/*
 * Builds one shared HTTP stack lazily: an OkHttp client, a Retrofit instance that uses it, and the
 * ApiService proxy made from that Retrofit. Each getter reads a Kotlin lazy holder. The first
 * getApi call runs ApiLazyInitializer, which asks for the Retrofit, whose initializer in turn asks
 * for the OkHttp client, so all three are built in that chain and then reused. Every response body
 * passes through ResponseWrapperInterceptor.
 */
package com.base.network;

import android.util.Base64;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.base.network.response.ProgressResponseBody;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * Each getter reads the entry for its property by index: 0 for okHttpClient, 1 for retrofit, 2
     * for getApi.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClient.class), "okHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClient.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClient.class), "getApi", "getGetApi()Lcom/base/network/ApiService;"))
    };
    /**
     * LazyKt.lazy with no mode is synchronized, so concurrent first calls build each object only
     * once and later calls return the same instance.
     */
    private static final Lazy okHttpClientLazy = LazyKt.lazy(ApiClient.OkHttpClientInitializer.INSTANCE);
    private static final Lazy retrofitLazy = LazyKt.lazy(ApiClient.RetrofitInitializer.INSTANCE);
    private static final Lazy apiLazy = LazyKt.lazy(ApiClient.ApiLazyInitializer.INSTANCE);

    private ApiClient() {
    }

    /**
     * Private; among the shown code it is called only by the two initializers that need the
     * Retrofit.
     */
    private final Retrofit getRetrofit() {
        Lazy lazy = retrofitLazy;
        KProperty property = delegatedProperties[1];
        return (Retrofit) lazy.getValue();
    }

    public final OkHttpClient getOkHttpClient() {
        Lazy lazy = okHttpClientLazy;
        KProperty property = delegatedProperties[0];
        return (OkHttpClient) lazy.getValue();
    }

    public final ApiService getApi() {
        Lazy lazy = apiLazy;
        KProperty property = delegatedProperties[2];
        return (ApiService) lazy.getValue();
    }

    static final class ApiLazyInitializer extends Lambda implements Function0 {
        public static final ApiClient.ApiLazyInitializer INSTANCE = new ApiClient.ApiLazyInitializer();

        ApiLazyInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createApiService();
        }

        public final ApiService createApiService() {
            // Reaching the Retrofit here is what triggers the Retrofit and OkHttp builds on first
            // use.
            return ApiClient.INSTANCE.getRetrofit().create(ApiService.class);
        }
    }

    static final class OkHttpClientInitializer extends Lambda implements Function0 {
        public static final ApiClient.OkHttpClientInitializer INSTANCE = new ApiClient.OkHttpClientInitializer();

        OkHttpClientInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createOkHttpClient();
        }

        public final OkHttpClient createOkHttpClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE means the interceptor logs nothing, though it still sits in the network
            // chain.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addNetworkInterceptor(loggingInterceptor);
            // Application interceptors run in the order added, so the response wrapper runs
            // outside CacheBypassInterceptor and wraps the body after that one returns.
            builder.addInterceptor(ApiClient.OkHttpClientInitializer.ResponseWrapperInterceptor.INSTANCE);
            builder.interceptors().add(ApiClient.OkHttpClientInitializer.CacheBypassInterceptor.INSTANCE);
            // A connection attempt may take up to 30 seconds, and a single read or write may stall
            // up to 60 seconds before it fails.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            return builder.build();
        }

        static final class CacheBypassInterceptor implements Interceptor {
            public static final ApiClient.OkHttpClientInitializer.CacheBypassInterceptor INSTANCE = new ApiClient.OkHttpClientInitializer.CacheBypassInterceptor();

            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                // Copies the request through a builder without changing any header or URL, then
                // passes it on.
                Request request = chain.request().newBuilder().build();
                return chain.proceed(request);
            }
        }

        static final class ResponseWrapperInterceptor implements Interceptor {
            public static final ApiClient.OkHttpClientInitializer.ResponseWrapperInterceptor INSTANCE = new ApiClient.OkHttpClientInitializer.ResponseWrapperInterceptor();

            // Wraps every response body in a ProgressResponseBody.
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is replaced; status, headers and the rest of the response are
                // carried over by newBuilder.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), null, 2, null)).build();
            }
        }
    }

    static final class RetrofitInitializer extends Lambda implements Function0 {
        public static final ApiClient.RetrofitInitializer INSTANCE = new ApiClient.RetrofitInitializer();

        RetrofitInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createRetrofit();
        }

        public final Retrofit createRetrofit() {
            // Lenient parsing lets Gson accept JSON that strict mode would reject.
            com.google.gson.Gson gson = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL is kept Base64-encoded.
            byte[] bytes = Base64.decode("aHR0cHM6Ly9hcGkud2FsbHBhcGVyc2NyYWZ0LmNvbS8=", Base64.CRLF);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "Base64.decode(\"aHR0cHM6L\u2026Z0LmNvbS8=\", Base64.CRLF)");
            // The decoded bytes, read as UTF-8, become the default base URL.
            Charset charset = Charsets.UTF_8;
            // Retrofit rejects a base URL whose path does not end in "/".
            // The "api.base.url" setting, when given, points the app at another server.
            String baseUrl = System.getProperty("api.base.url", new String(bytes, charset));
            // The OkHttp client comes from its own lazy holder, so building the Retrofit also
            // builds the client if needed. Gson converts bodies, RxJava2CallAdapterFactory lets
            // ApiService methods return Single, and callbacks of enqueued Calls run on one
            // background thread. A base URL that cannot be parsed makes baseUrl throw.
            builder.baseUrl(baseUrl)
                    .client(ApiClient.INSTANCE.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(Executors.newSingleThreadExecutor());
            return builder.build();
        }
    }
}
