/*
 * Retrofit interface for the image API: a paged, filtered photo list returned as an RxJava Single,
 * and two streaming downloads of a given URL. DefaultImpls lets callers supply only some getPhotos
 * arguments and fills the rest from fixed defaults.
 */
package com.base.network;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import com.base.network.response.ResPhoto;
import com.base.util.ScreenSizeDefaults;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Each argument becomes a query parameter; Retrofit leaves out a parameter whose value is
     * null, so a null categoryId sends no category filter.
     */
    @GET(value = "images")
    Single<ResPhoto> getPhotos(@Query(value = "screen[width]") int screenWidth,
                            @Query(value = "screen[height]") int screenHeight,
                            @Query(value = "lang") String lang,
                            @Query(value = "sort") String sort,
                            @Query(value = "limit") int limit,
                            @Query(value = "offset") int offset,
                            @Query(value = "category_id") Integer categoryId);

    @Streaming
    @GET
    Call<ResponseBody> downloadImage(@Url String url);

    @Streaming
    @GET
    Single<ResponseBody> downloadImageObservable(@Url String url);

    final class DefaultImpls {

        // Replaces every argument whose bit is set in mask with its default value.
        @GET(value = "images")
        public static Single<ResPhoto> getPhotos(ApiService apiService, int screenWidth, int screenHeight, String lang, String sort, int limit, int offset, Integer categoryId, int mask, Object object) {
            if (object != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPhotos");

            // For example, mask 48 (16 + 32) sends limit 60 and offset 0 and passes the other five
            // arguments unchanged; mask 0 changes nothing.
            return apiService.getPhotos((mask & 1) != 0 ? ScreenSizeDefaults.defaultWidth() : screenWidth,
                    (mask & 2) != 0 ? ScreenSizeDefaults.defaultHeight() : screenHeight,
                    (mask & 4) != 0 ? "en" : lang,
                    (mask & 8) != 0 ? "rating" : sort,
                    (mask & 16) != 0 ? 60 : limit,
                    (mask & 32) != 0 ? 0 : offset,
                    (mask & 64) != 0 ? (Integer) null : categoryId);
        }
    }
}
