/*
 * Loads wallpaper photos from the API one page at a time and publishes them through two LiveData
 * values: the growing photo list and a loading flag. selectCategory sets the category filter and
 * starts a fresh load. fetchPhotos either appends the next page or, on refresh, resets the page
 * and the list and disposes the running request. Callers pass a function that wraps the API
 * Single, and results come back on the main thread: success appends photos and advances the page,
 * failure posts a message string on the default EventBus, and both clear the loading flag.
 */
package com.solnemex.wallpaper.wallpaper;

import io.reactivex.Single;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.base.network.ApiClient;
import com.base.network.ApiService;
import com.base.network.response.Photo;
import com.base.network.response.ResPhoto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class WallpaperViewModel extends ViewModel {
    /**
     * Number of pages loaded since the last refresh. It sets the start offset of the next request.
     */
    private int page;
    private final MutableLiveData<List<Photo>> photos;
    private final MutableLiveData<Boolean> loading;
    private Integer categoryId;
    /**
     * Photos asked for per request, fixed at 60 in the constructor.
     */
    private final int pageSize;
    /**
     * The latest subscription, kept so that a refresh can dispose it.
     */
    private Disposable request;

    public final MutableLiveData<List<Photo>> getPhotos() {
        return this.photos;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final void selectCategory(Integer id, Function1<? super Single<ResPhoto>, ? extends Single<ResPhoto>> init) {
        // Category 0 ("All") is sent without a category filter.
        Integer selected;
        if (id != null && id == 0) {
            selected = null;
        } else {
            selected = id;
        }
        this.categoryId = selected;
        fetchPhotos(true, init);
    }

    /**
     * If bit 1 of mask is set, the caller left refresh out, so it becomes false and the call loads
     * the next page.
     */
    public static void fetchPhotos$default(WallpaperViewModel viewModel, boolean refresh, Function1 init, int mask, Object marker) {
        if ((mask & 1) != 0) {
            refresh = false;
        }

        viewModel.fetchPhotos(refresh, init);
    }

    public final void fetchPhotos(boolean refresh, Function1<? super Single<ResPhoto>, ? extends Single<ResPhoto>> init) {
        // Only one request runs at a time; a load-more call made while loading is true is dropped,
        // while a refresh cancels the running request and starts over.
        if (refresh || !Intrinsics.areEqual(this.loading.getValue(), true)) {
            this.loading.setValue(true);
            if (refresh) {
                this.page = 0;
                // The list is emptied before the request starts, so a refresh shows no old photos
                // while it loads.
                this.photos.setValue(new ArrayList<>());
                if (this.request != null) {
                    this.request.dispose();
                }
            }

            // The offset after pageSize counts from 1: page 0 starts at 1, page 1 at 61, page 2 at
            // 121. init wraps the raw Single before subscribeOn and observeOn, so whatever it adds
            // still runs on the io scheduler and its result is delivered on the main thread.
            Single<ResPhoto> observable = init.invoke(ApiService.DefaultImpls.getPhotos(ApiClient.INSTANCE.getApi(), 0, 0, null, null, this.pageSize, this.page * this.pageSize + 1, this.categoryId, 15, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            this.request = SubscribersKt.subscribeBy(observable, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable it) {
                    this.handleError(it);
                    return Unit.INSTANCE;
                }

                public final void handleError(Throwable it) {
                    EventBus bus;
                    String message;
                    // A timeout posts a slow-network message and any other error posts "No
                    // network". Either way loading goes back to false, so a later load-more call
                    // is no longer dropped.
                    if (it instanceof SocketTimeoutException) {
                        bus = EventBus.getDefault();
                        message = "Network slowly, please check your network!";
                    } else {
                        bus = EventBus.getDefault();
                        message = "No network";
                    }

                    bus.post(message);
                    it.printStackTrace();
                    WallpaperViewModel.this.getLoading().setValue(false);
                }
            }, new Function1<ResPhoto, Unit>() {
                @Override
                public Unit invoke(ResPhoto response) {
                    this.handlePhotos(response);
                    return Unit.INSTANCE;
                }

                public final void handlePhotos(ResPhoto response) {
                    // A successful response shows the network is there, so a shown "no network" bar
                    // can go.
                    EventBus.getDefault().post("Network available");
                    // page only advances on success, so a call made after an error asks for the
                    // same offset again.
                    WallpaperViewModel.this.page++;
                    // The current list is appended in place and set again so that observers are
                    // notified of the longer list. After a refresh this is the empty list set in
                    // fetchPhotos.
                    List<Photo> list = WallpaperViewModel.this.getPhotos().getValue();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.addAll(response.getPhotos());
                    WallpaperViewModel.this.getPhotos().setValue(list);
                    WallpaperViewModel.this.getLoading().setValue(false);
                }
            });
        }
    }

    public WallpaperViewModel() {
        super();
        this.photos = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        // Each instance starts with page 0, a null categoryId, no request, and LiveData values
        // that hold no value until the first fetch.
        this.pageSize = 60;
    }
}
