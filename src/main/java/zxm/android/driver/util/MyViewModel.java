package zxm.android.driver.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import zxm.android.driver.config.UserPref;
import zxm.android.driver.model.req.car.longRental.ReqAddLongRentalCar;
import zxm.android.driver.model.req.car.longRental.ReqDeleteLongRentalCar;
import zxm.android.driver.model.req.car.longRental.ReqQueryLongRentalCar;
import zxm.android.driver.model.req.car.longRental.ReqQueryLongRentalCarList;
import zxm.android.driver.model.req.car.longRental.ReqUpdateLongRentalCar;
import zxm.android.driver.model.req.car.outsideRental.ReqAddOutsideRentalCar;
import zxm.android.driver.model.req.car.outsideRental.ReqDeleteOutsideRentalCar;
import zxm.android.driver.model.req.car.outsideRental.ReqQueryOutsideRentalCar;
import zxm.android.driver.model.req.car.outsideRental.ReqQueryOutsideRentalCarList;
import zxm.android.driver.model.req.car.outsideRental.ReqUpdateOutsideRentalCar;
import zxm.android.driver.model.req.car.own.ReqAddCar;
import zxm.android.driver.model.req.car.own.ReqDeleteCar;
import zxm.android.driver.model.req.car.own.ReqQueryCar;
import zxm.android.driver.model.req.car.own.ReqQueryCarList;
import zxm.android.driver.model.req.car.own.ReqUpdateCar;
import zxm.android.driver.model.req.carTeam.ReqAddCarTeam;
import zxm.android.driver.model.req.carTeam.ReqDeleteCarTeam;
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeam;
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeamList;
import zxm.android.driver.model.req.carTeam.ReqUpdateCarTeam;
import zxm.android.driver.model.req.client.ReqAddClient;
import zxm.android.driver.model.req.client.ReqDeleteClient;
import zxm.android.driver.model.req.client.ReqQueryClient;
import zxm.android.driver.model.req.client.ReqQueryClientList;
import zxm.android.driver.model.req.client.ReqUpdateClient;
import zxm.android.driver.model.req.order.ReqAddOrder;
import zxm.android.driver.model.req.order.ReqDeleteOrder;
import zxm.android.driver.model.req.order.ReqQueryOrder;
import zxm.android.driver.model.req.order.ReqQueryOrderList;
import zxm.android.driver.model.req.order.ReqUpdateOrder;
import zxm.android.driver.model.req.role.ReqAddRole;
import zxm.android.driver.model.req.user.ReqAddUser;
import zxm.android.driver.model.req.user.ReqDeleteUser;
import zxm.android.driver.model.req.user.ReqQueryUser;
import zxm.android.driver.model.req.user.ReqQueryUserList;
import zxm.android.driver.model.req.user.ReqUpdateUser;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCarList;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCarList;
import zxm.android.driver.model.resp.car.own.RespQueryCar;
import zxm.android.driver.model.resp.car.own.RespQueryCarList;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeamList;
import zxm.android.driver.model.resp.client.RespQueryClient;
import zxm.android.driver.model.resp.client.RespQueryClientList;
import zxm.android.driver.model.resp.order.RespQueryOrder;
import zxm.android.driver.model.resp.order.RespQueryOrderList;
import zxm.android.driver.model.resp.user.RespQueryUser;
import zxm.android.driver.model.resp.user.RespQueryUserList;
import zxm.util.LogX;

/**
 * Declares no fields, so two calls never share a LiveData or a subscription. A caller must observe
 * the object returned by the call it made, and calling the same method twice sends two independent
 * requests with two independent results. The Subscription handed to each subscriber is used only
 * to request items and is not stored, so this class keeps no handle through which it could cancel
 * a call.
 */
public class MyViewModel extends ViewModel {
    /**
     * 订单详情
     */
    public MutableLiveData<RespQueryOrder> queryOrder(Activity activity, ReqQueryOrder reqModel) {
        // A fresh holder is made per call and captured by the anonymous subscriber below. It
        // starts with no value, so an observer sees nothing until onNext or onError sets it on the
        // main thread.
        final MutableLiveData<RespQueryOrder> liveData = new MutableLiveData<>();
        // The body is whatever ReqQueryOrder.toString returns, passed through getReqCiphertext
        // unchanged, so that toString must already produce the JSON the order detail endpoint
        // expects. A request class that kept the default Object.toString would send its class name
        // and hash code instead.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        // OkHttp encodes the string as UTF-8 because of the charset parameter, and the same media
        // type goes out as the Content-Type, so the server reads the body as JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // UserPref.getToken() is evaluated once, here, so the first attempt and any retry send the
        // same token. retry(1) resubscribes once after an error, so at most two POSTs go out and
        // onError only sees the second failure. subscribeOn(Schedulers.io()) makes the
        // subscription happen on an IO thread. observeOn(mainThread) moves every callback to the
        // main thread, which LiveData.setValue requires. ProgressSubscriberUtil.getQueryPb
        // receives the Activity and this subscriber, and the Subscriber it returns is the one
        // actually subscribed.
        HttpUtil.getApiServes()
                .post("/car/message/order/queryOrderInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    // Called before any item arrives. The Subscription is used only for the
                    // request below and is not kept, so this code has no way to cancel the call
                    // later.
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Under Reactive Streams nothing is emitted until demand is signalled, and
                        // Long.MAX_VALUE means unbounded demand. Without any request the reply
                        // would never reach onNext and liveData would keep no value.
                        s.request(Long.MAX_VALUE);
                    }

                    // Runs on the main thread because of observeOn, once for each string the
                    // service emits. That string is treated as ciphertext.
                    @Override
                    public void onNext(String s) {
                        // Starting from null means a decrypt that throws leaves plaintext null,
                        // which the emptiness test below turns into an error result instead of a
                        // crash.
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            // The exception is logged and swallowed, so an undecryptable reply
                            // never reaches onError; it is reported through the "DE：" branch
                            // instead.
                            LogX.e(e);
                        }
                        // TextUtils.isEmpty is true for both null and "", so a thrown decrypt and
                        // a decrypt that yields an empty string end up in the same branch.
                        if (TextUtils.isEmpty(plaintext)) {
                            // The message is the marker "DE：" followed by the undecrypted reply.
                            // For a reply "abc", observers get a RespQueryOrder whose Throwable
                            // message is "DE：abc".
                            liveData.setValue(new RespQueryOrder(new Throwable("DE：" + s)));
                        } else {
                            // Logs the whole decrypted reply through LogX at debug level before
                            // parsing, which is where to look when the JSON does not match
                            // RespQueryOrder.
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson builds a RespQueryOrder from the decrypted JSON. JSON keys
                                // with no matching field are ignored, and fields absent from the
                                // JSON keep whatever value construction gave them.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOrder.class));
                            } catch (Exception e) {
                                // A malformed or mismatched body makes fromJson throw. The
                                // exception is logged here and replaced by an error result, so
                                // observers never see a half-built object.
                                LogX.e(e);
                                // The Throwable carries only the marker "JE", not the plaintext or
                                // the exception, so the logged stack trace is the only record of
                                // what failed to parse.
                                liveData.setValue(new RespQueryOrder(new Throwable("JE")));
                            }
                        }
                    }

                    // Reached when the call itself fails and the one retry also fails. Decrypt and
                    // parse failures never come here because they are caught inside onNext.
                    @Override
                    public void onError(Throwable t) {
                        // Wrapping t in RespQueryOrder keeps the LiveData's type uniform: success
                        // and failure both arrive as a RespQueryOrder, and the observer decides by
                        // inspecting it.
                        liveData.setValue(new RespQueryOrder(t));
                    }

                    // Left empty because the value is set in onNext. If the stream completed
                    // without emitting, liveData would simply never receive a value.
                    @Override
                    public void onComplete() {
                    }
                }));
        // Returned at once, before the reply can have arrived. Because LiveData keeps its latest
        // value, an observer attached after the reply came back still receives it once it becomes
        // active.
        return liveData;
    }

    /**
     * Sends a ReqUpdateOrder to the order update path and returns a LiveData of the generic
     * RespModel rather than a detail type, so Gson fills only the fields RespModel declares.
     * Decryption, parsing and error wrapping follow queryOrder step for step. The differences are
     * the path, the types and the getSubmitPb wrapper around the subscriber.
     */
    public MutableLiveData<RespModel> updateOrder(Activity activity, ReqUpdateOrder reqModel) {
        // The holder is typed to RespModel, so a caller cannot read anything the server sent
        // beyond what RespModel parses.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Because retry(1) resubscribes after any error, an update whose first attempt failed is
        // sent a second time with the same body and token. The observer learns only how the last
        // attempt ended.
        HttpUtil.getApiServes()
                .post("/car/message/order/updateOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand lets replies through as soon as they arrive. Dropping
                        // this line would leave the returned LiveData without a value.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: when decryptByCBC throws on a reply "q1", plaintext stays null
                        // and this test is true. The observer then gets a RespModel whose
                        // Throwable message is "DE：q1".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                // Unlike queryOrder, this catch does not log the exception, so the
                                // "JE" marker is the only sign that the decrypted text failed to
                                // parse into RespModel.
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures of the call itself arrive here on the main thread and are
                        // passed on wrapped in a RespModel, the same type as a success.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Removes an order through the order delete path, wrapping the subscriber with getDeletePb.
     * Otherwise the flow is identical to updateOrder and the result is a RespModel.
     */
    public MutableLiveData<RespModel> deleteOrder(Activity activity, ReqDeleteOrder reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // Everything that identifies the order to delete must appear in ReqDeleteOrder.toString,
        // since that text is the entire body.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The token string is read once here. If UserPref's token changes while the request or its
        // retry is in flight, both attempts still carry the old value.
        HttpUtil.getApiServes()
                .post("/car/message/order/deleteOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Whichever branch runs, liveData is set exactly once per reply, so an
                        // observer gets one result for each reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The Throwable reaching this point comes from the second attempt, because
                        // retry(1) absorbs the first error.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Creates an order through the order add path. getAddPb is the wrapper used for creation calls
     * here, and the result is a RespModel built the same way as in updateOrder.
     */
    public MutableLiveData<RespModel> addOrder(Activity activity, ReqAddOrder reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // No checks are made on ReqAddOrder before sending; whatever its toString yields is what
        // the server receives.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // With retry(1), a failed first attempt is repeated once with the identical body, so the
        // add can be submitted twice before an error is reported.
        HttpUtil.getApiServes()
                .post("/car/message/order/addOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to "" counts as empty, just like one that
                        // fails to decrypt. Both give a RespModel carrying "DE：" plus the raw
                        // reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Only fields declared in RespModel are filled from the decrypted
                                // JSON; anything else the server sends back is dropped by Gson.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures of the call itself become a RespModel holding t, so the
                        // observer handles call errors and server answers through one type.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Fetches a list of orders and takes no Activity, because the subscriber is subscribed
     * directly with no ProgressSubscriberUtil helper in between. Each call makes a new LiveData,
     * so a caller that queries repeatedly gets a separate holder for every query and must observe
     * each one.
     */
    public MutableLiveData<RespQueryOrderList> queryOrderList(ReqQueryOrderList reqModel) {
        final MutableLiveData<RespQueryOrderList> liveData = new MutableLiveData<>();
        // Any filter values travel only inside ReqQueryOrderList.toString; nothing else is added
        // to the body.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Uses the same token, single retry and IO-to-main threading as the detail calls. The only
        // difference in the pipeline is the missing progress wrapper.
        HttpUtil.getApiServes()
                .post("/car/message/order/queryOrderListForAPP", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // With no wrapper in between, this subscriber alone signals demand
                        // upstream. Removing the request would leave the list LiveData empty.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // A reply that does not decrypt, or decrypts to nothing, yields a
                        // RespQueryOrderList carrying "DE：" and the raw reply instead of an empty
                        // list.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryOrderList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Parsing targets RespQueryOrderList, so the shape of the list is
                                // decided by that class's fields, not by anything in this method.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOrderList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryOrderList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no progress helper, this callback is how a failed list call is
                        // reported. The observer has to check the Throwable inside
                        // RespQueryOrderList to show it.
                        liveData.setValue(new RespQueryOrderList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The holder goes back to the caller immediately; the list reply fills it later on the
        // main thread.
        return liveData;
    }

    /**
     * 车辆详情
     */
    public MutableLiveData<RespQueryCar> queryCar(Activity activity, ReqQueryCar reqModel) {
        // Car detail lookup with the same steps as queryOrder, including the getQueryPb wrapper
        // and logging of parse failures. It targets the car info path and produces a RespQueryCar.
        final MutableLiveData<RespQueryCar> liveData = new MutableLiveData<>();
        // The body is exactly ReqQueryCar.toString, so any field that toString leaves out never
        // reaches the server.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The path sits under /car/message/car, the group that the own-car, outside-rental and
        // long-rental methods here all post to.
        HttpUtil.getApiServes()
                .post("/car/message/car/queryCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "zz" that decryptByCBC cannot handle gives a
                        // RespQueryCar whose Throwable message is "DE：zz".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryCar(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCar.class));
                            } catch (Exception e) {
                                // As in queryOrder, this detail call logs the parse exception
                                // before replacing it with the "JE" result, so the cause can be
                                // found in the LogX output.
                                LogX.e(e);
                                liveData.setValue(new RespQueryCar(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures are converted into a RespQueryCar, keeping the observer on
                        // a single type.
                        liveData.setValue(new RespQueryCar(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Updates an own car through the car update path with the getSubmitPb wrapper. The reply is
     * parsed into RespModel as in updateOrder.
     */
    public MutableLiveData<RespModel> updateCar(Activity activity, ReqUpdateCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The string computed here is the one that becomes the body; there is no second
        // serialization of ReqUpdateCar.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        Log.i("parame",reqCiphertext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // retry(1) means a failed update is sent again once with the same text before onError sees
        // the error.
        HttpUtil.getApiServes()
                .post("/car/message/car/updateCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An empty or undecryptable reply becomes a RespModel with "DE：" and the
                        // raw reply, not an exception thrown on the main thread.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                // The parse exception is swallowed without logging; only the "JE"
                                // marker reaches the observer.
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // t is wrapped as it is, so whatever message the networking layer produced
                        // is what the observer reads.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Deletes an own car through the car delete path, wrapped by getDeletePb, and returns a
     * RespModel through the common decrypt-then-parse flow.
     */
    public MutableLiveData<RespModel> deleteCar(Activity activity, ReqDeleteCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The car to delete is identified only by what ReqDeleteCar.toString writes.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Because the retry resends the same request, a delete whose first attempt reported an
        // error may be posted twice.
        HttpUtil.getApiServes()
                .post("/car/message/car/deleteCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Both null and "" from decryption lead here, each giving a RespModel with
                        // the "DE：" marker and the untouched reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only call-level errors that survive the retry arrive here; decrypt and
                        // parse errors are already converted inside onNext.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Adds an own car through the car add path with getAddPb and reports the server's answer as a
     * RespModel.
     */
    public MutableLiveData<RespModel> addCar(Activity activity, ReqAddCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // No checks are made on ReqAddCar here; whatever its toString yields is posted.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/car/addCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so the reply is delivered to onNext as soon as it
                        // reaches the main thread.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson fills a new RespModel from the decrypted JSON. If this
                                // throws, the catch below replaces it with the "JE" result.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the result type uniform: a failure of the call is a RespModel
                        // holding t.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Lists own cars. Like the other list queries, it takes no Activity and subscribes its
     * subscriber directly, without a progress helper.
     */
    public MutableLiveData<RespQueryCarList> queryCarList(ReqQueryCarList reqModel) {
        final MutableLiveData<RespQueryCarList> liveData = new MutableLiveData<>();
        // Any filter the caller sets on ReqQueryCarList reaches the server only through its
        // toString output.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The single retry also applies to lists, so when both attempts fail slowly the observer
        // waits through both before onError runs.
        HttpUtil.getApiServes()
                .post("/car/message/car/queryCarList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // For a reply that fails to decrypt, observers get a RespQueryCarList
                        // carrying "DE：" plus that reply, never an empty list that could look like
                        // a result with no cars.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryCarList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // The list shape is defined by RespQueryCarList's fields; JSON
                                // keys that do not match them are ignored by Gson.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryCarList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no progress helper in front, this is where a failed list call is
                        // handed to the observer.
                        liveData.setValue(new RespQueryCarList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Returned right away. The list arrives later on the main thread, and an observer
        // registered afterwards still gets it as the latest value.
        return liveData;
    }
    /**
     * 车队详情
     */
    public MutableLiveData<RespQueryCarTeam> queryCarTeam(Activity activity, ReqQueryCarTeam reqModel) {
        // Fleet detail lookup through the fleet detail path, wrapped by getQueryPb and parsed into
        // RespQueryCarTeam. Unlike queryOrder and queryCar, a parse failure here is not logged.
        final MutableLiveData<RespQueryCarTeam> liveData = new MutableLiveData<>();
        // ReqQueryCarTeam.toString is the whole body, so the fleet being asked about must be named
        // there.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // All five fleet methods post under /car/message/fleet; this one uses queryDetail.
        HttpUtil.getApiServes()
                .post("/car/message/fleet/queryDetail", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "r" that cannot be decrypted ends as a RespQueryCarTeam
                        // whose Throwable message is "DE：r".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryCarTeam(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarTeam.class));
                            } catch (Exception e) {
                                // A parse failure yields only the "JE" marker; the exception
                                // itself is dropped without a log entry.
                                liveData.setValue(new RespQueryCarTeam(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures are wrapped into RespQueryCarTeam, so the observer needs
                        // no separate error channel.
                        liveData.setValue(new RespQueryCarTeam(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Updates a fleet through the fleet update path with getSubmitPb and returns the outcome as a
     * RespModel.
     */
    public MutableLiveData<RespModel> updateCarTeam(Activity activity, ReqUpdateCarTeam reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // All of the fleet's new values must be in ReqUpdateCarTeam.toString, which is the only
        // body content.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The retry reuses the same body and token, so a failed update is attempted at most twice.
        HttpUtil.getApiServes()
                .post("/car/message/fleet/update", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Empty or failed decryption becomes a RespModel with "DE：" and the raw
                        // reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures that outlast the retry reach the observer only through this
                        // RespModel.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Deletes a fleet through the fleet delete path with getDeletePb. The flow and result type
     * match the other delete methods.
     */
    public MutableLiveData<RespModel> deleteCarTeam(Activity activity, ReqDeleteCarTeam reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqDeleteCarTeam.toString alone decides which fleet the server is asked to delete.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/fleet/delete", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded request; without it the reply would never reach onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // A successful parse gives a RespModel taken straight from the
                                // server's JSON. Reading any status it carries is left to the
                                // observer.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The Throwable is kept intact inside the RespModel, so its message and
                        // cause stay available to the observer.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Creates a fleet through the fleet add path using getAddPb; the reply becomes a RespModel.
     */
    public MutableLiveData<RespModel> addCarTeam(Activity activity, ReqAddCarTeam reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The new fleet's data goes out exactly as ReqAddCarTeam.toString renders it.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A failed first attempt is repeated once by retry(1) with the same body, so the fleet add
        // can be posted twice.
        HttpUtil.getApiServes()
                .post("/car/message/fleet/add", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to an empty string is treated like an
                        // undecryptable one and produces "DE：" followed by the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error from the last attempt is wrapped into a RespModel so that
                        // observers of add results see a single type.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Lists fleets without an Activity or progress helper, subscribing directly like the other
     * list queries.
     */
    public MutableLiveData<RespQueryCarTeamList> queryCarTeamList(ReqQueryCarTeamList reqModel) {
        final MutableLiveData<RespQueryCarTeamList> liveData = new MutableLiveData<>();
        // Whatever narrows the fleet list has to be part of ReqQueryCarTeamList.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Posts to queryList under the fleet group with the same token, retry and threading as
        // every other call here.
        HttpUtil.getApiServes()
                .post("/car/message/fleet/queryList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An undecryptable reply yields a RespQueryCarTeamList holding "DE：" and
                        // the reply, which observers can tell apart from a parsed empty list.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryCarTeamList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson maps the decrypted JSON onto RespQueryCarTeamList; keys it
                                // does not declare are ignored.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarTeamList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryCarTeamList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure is delivered inside RespQueryCarTeamList, since no progress
                        // helper reports it elsewhere.
                        liveData.setValue(new RespQueryCarTeamList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The holder is returned before the request completes; the list fills it later on the main
        // thread.
        return liveData;
    }
    /**
     * 客户列表
     */
    public MutableLiveData<RespQueryClientList> queryClientList(ReqQueryClientList reqModel) {
        // Lists clients through the client list path, which sits under the /car/message/custom
        // group that every client method here uses. It takes no Activity and uses no progress
        // helper.
        final MutableLiveData<RespQueryClientList> liveData = new MutableLiveData<>();
        // The body is ReqQueryClientList.toString as is, so paging or search values exist only if
        // that method writes them.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A client list request that fails is retried once with the same body and token before the
        // error is delivered.
        HttpUtil.getApiServes()
                .post("/car/message/custom/queryCustomList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // If decryption throws or yields "", observers get a RespQueryClientList
                        // with "DE：" plus the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryClientList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // The parsed list's structure comes entirely from
                                // RespQueryClientList's fields.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryClientList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryClientList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures are wrapped in RespQueryClientList, so the observer
                        // handles success and failure through the same object.
                        liveData.setValue(new RespQueryClientList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Adds a client through the client add path with getAddPb and returns a RespModel.
     */
    public MutableLiveData<RespModel> addClient(Activity activity, ReqAddClient reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqAddClient.toString must already be the JSON for the new client, because it is posted
        // unchanged.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // retry(1) can resend the add once after a failed first attempt, with the identical body.
        HttpUtil.getApiServes()
                .post("/car/message/custom/addCustomInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "k" that decryptByCBC rejects ends as a RespModel whose
                        // Throwable message is "DE：k".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // If the decrypted text is not valid JSON for RespModel, fromJson
                                // throws and the catch below substitutes the "JE" result.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The final call error is wrapped into a RespModel and set on the main
                        // thread.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Client detail lookup through the client detail path, wrapped by getQueryPb. The reply is
     * parsed into RespQueryClient, and parse failures are not logged.
     */
    public MutableLiveData<RespQueryClient> queryClient(Activity activity, ReqQueryClient reqModel) {
        final MutableLiveData<RespQueryClient> liveData = new MutableLiveData<>();
        // The client being requested is identified only by ReqQueryClient.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The token is captured here once, so both attempts of the retry send the same value.
        HttpUtil.getApiServes()
                .post("/car/message/custom/queryCustomDetail", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An empty or undecryptable reply becomes a RespQueryClient holding "DE："
                        // and the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryClient(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson fills RespQueryClient from the decrypted JSON. Fields the
                                // reply omits keep whatever value construction gave them.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryClient.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryClient(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Wrapping t keeps every outcome of the detail request inside a
                        // RespQueryClient.
                        liveData.setValue(new RespQueryClient(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // The caller observes this holder; the value arrives once the reply has been decrypted and
        // parsed on the main thread.
        return liveData;
    }

    /**
     * Updates a client through the client update path with getSubmitPb; the server's answer comes
     * back as a RespModel.
     */
    public MutableLiveData<RespModel> updateClient(Activity activity, ReqUpdateClient reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The updated client data is sent exactly as ReqUpdateClient.toString renders it.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/custom/updateCustomInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Both a decrypt exception and an empty plaintext lead here, giving the
                        // "DE：" result with the raw reply attached.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Parsing into RespModel only extracts the fields RespModel
                                // declares from the decrypted reply.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call errors that remain after the retry reach the observer as a
                        // RespModel holding t.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Deletes a client through the client delete path with getDeletePb and returns a RespModel.
     */
    public MutableLiveData<RespModel> deleteClient(Activity activity, ReqDeleteClient reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // Which client is deleted depends solely on ReqDeleteClient.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/custom/deleteCustom", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to "" produces a RespModel whose message
                        // is "DE：" followed by the original reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The second attempt's error is what is wrapped here, since retry(1)
                        // consumed the first.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }
    /**
     * 删除人员
     */
    public MutableLiveData<RespModel> deleteUser(Activity activity, ReqDeleteUser reqModel) {
        // Deletes a user through the user delete path under /car/message/user, wrapped by
        // getDeletePb. The reply is parsed into a RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqDeleteUser.toString is the entire body, so it alone names the user to delete.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A failed first attempt is resent once with the same token and body before onError runs.
        HttpUtil.getApiServes()
                .post("/car/message/user/deleteUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Undecryptable or empty replies turn into a RespModel carrying "DE：" and
                        // the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures are delivered as a RespModel on the main thread, like
                        // every other outcome.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Updates a user through the user update path with getSubmitPb and returns a RespModel.
     */
    public MutableLiveData<RespModel> updateUser(Activity activity, ReqUpdateUser reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The user's new values travel only inside ReqUpdateUser.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/user/updateUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // The emptiness test covers null from a thrown decrypt as well as an empty
                        // plaintext; both produce the "DE：" result.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // t is wrapped unchanged, so the observer sees the networking layer's own
                        // message.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Adds a user through the user add path with getAddPb; the outcome is a RespModel.
     */
    public MutableLiveData<RespModel> addUser(Activity activity, ReqAddUser reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The new user's data is posted exactly as ReqAddUser.toString produces it, with no checks
        // made here.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/user/addUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "u1" that cannot be decrypted gives a RespModel whose
                        // Throwable message is "DE：u1".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The last call error is wrapped into a RespModel so that add results
                        // always arrive as one type.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * User detail lookup through the user detail path with getQueryPb, parsed into RespQueryUser.
     * Parse failures produce "JE" without a log entry.
     */
    public MutableLiveData<RespQueryUser> queryUser(Activity activity, ReqQueryUser reqModel) {
        final MutableLiveData<RespQueryUser> liveData = new MutableLiveData<>();
        // The user being requested is identified only by ReqQueryUser.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/user/queryUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // If decryption yields nothing, observers get a RespQueryUser holding
                        // "DE：" plus the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryUser(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson maps the decrypted JSON onto RespQueryUser, ignoring keys
                                // that the class does not declare.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryUser.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryUser(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures become a RespQueryUser, so a detail observer needs only
                        // one callback.
                        liveData.setValue(new RespQueryUser(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // The holder is returned at once and receives the user detail later on the main thread.
        return liveData;
    }
    /**
     * 人员列表
     */
    public MutableLiveData<RespQueryUserList> queryUserList(ReqQueryUserList reqModel) {
        // Lists users without an Activity or progress helper, subscribing directly like the other
        // list queries.
        final MutableLiveData<RespQueryUserList> liveData = new MutableLiveData<>();
        // Any paging or filter values must be written by ReqQueryUserList.toString to reach the
        // server.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Posts to the user list path and retries once on error with the same body and token.
        HttpUtil.getApiServes()
                .post("/car/message/user/queryUserList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An undecryptable reply gives a RespQueryUserList carrying "DE：" and the
                        // reply, not an empty list.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryUserList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryUserList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryUserList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Without a progress helper, this wrapped RespQueryUserList is how a
                        // failed user list call is surfaced.
                        liveData.setValue(new RespQueryUserList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Returned before the request finishes; LiveData keeps the list for observers that attach
        // later.
        return liveData;
    }

    /**
     * Adds a role through the role add path with getAddPb. It is the only role call here, and its
     * reply is parsed into a RespModel.
     */
    public MutableLiveData<RespModel> addRole(Activity activity, ReqAddRole reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqAddRole.toString is posted unchanged as the new role's data.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // The role path uses the /car/message/role group, with the same token, retry and threading
        // as the other calls.
        HttpUtil.getApiServes()
                .post("/car/message/role/addRole", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to "" produces a RespModel with message
                        // "DE：" followed by the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure of the last attempt is delivered as a RespModel holding t.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // The caller must observe this holder to learn whether the role was added.
        return liveData;
    }

    /**
     * 外租车辆列表
     */
    public MutableLiveData<RespQueryOutsideRentalCarList> queryOutsideRentalCarList(ReqQueryOutsideRentalCarList reqModel) {
        // Lists outside-rental cars through the outside-rental list path under the car group. It
        // takes no Activity and subscribes directly, without a progress helper.
        final MutableLiveData<RespQueryOutsideRentalCarList> liveData = new MutableLiveData<>();
        // Filters for the outside-rental list travel only inside
        // ReqQueryOutsideRentalCarList.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A failed first attempt is retried once with the same body and token before onError
        // fires.
        HttpUtil.getApiServes()
                .post("/car/message/car/queryOutRentList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An empty or undecryptable reply becomes a RespQueryOutsideRentalCarList
                        // with "DE：" and the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryOutsideRentalCarList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // The list structure is defined by RespQueryOutsideRentalCarList;
                                // JSON keys it does not declare are ignored.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOutsideRentalCarList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryOutsideRentalCarList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no progress helper, this wrapped result is the only signal of a
                        // failed outside-rental list call.
                        liveData.setValue(new RespQueryOutsideRentalCarList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Adds an outside-rental car through the outside-rental add path with getAddPb; the reply
     * becomes a RespModel.
     */
    public MutableLiveData<RespModel> addOutsideRentalCar(Activity activity, ReqAddOutsideRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The new outside-rental car is sent exactly as ReqAddOutsideRentalCar.toString renders
        // it.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // retry(1) may post this add a second time after a failed first attempt.
        HttpUtil.getApiServes()
                .post("/car/message/car/addOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "o" that decryptByCBC rejects yields a RespModel whose
                        // message is "DE：o".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures are wrapped into RespModel, keeping add results on one
                        // type.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Outside-rental car detail through the outside-rental detail path with getQueryPb, parsed
     * into RespQueryOutsideRentalCar.
     */
    public MutableLiveData<RespQueryOutsideRentalCar> queryOutsideRentalCar(Activity activity, ReqQueryOutsideRentalCar reqModel) {
        final MutableLiveData<RespQueryOutsideRentalCar> liveData = new MutableLiveData<>();
        // The car being requested is named only by ReqQueryOutsideRentalCar.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/car/queryOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Both a thrown decrypt and an empty plaintext lead to a
                        // RespQueryOutsideRentalCar carrying "DE：" and the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryOutsideRentalCar(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // Gson fills RespQueryOutsideRentalCar from the decrypted JSON; a
                                // failure here produces the "JE" result with no log entry.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOutsideRentalCar.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryOutsideRentalCar(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors from the call itself are wrapped into the same detail type.
                        liveData.setValue(new RespQueryOutsideRentalCar(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // Returned immediately; the detail arrives later on the main thread.
        return liveData;
    }

    /**
     * Updates an outside-rental car through the outside-rental update path with getSubmitPb and
     * returns a RespModel.
     */
    public MutableLiveData<RespModel> updateOutsideRentalCar(Activity activity, ReqUpdateOutsideRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The updated values go out only as ReqUpdateOutsideRentalCar.toString writes them.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A failed update is resent once with the same text and token before the error is
        // delivered.
        HttpUtil.getApiServes()
                .post("/car/message/car/updateOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An undecryptable or empty reply becomes a RespModel with "DE：" and the
                        // raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The final error is wrapped into a RespModel and set on the main thread.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Deletes an outside-rental car through the outside-rental delete path with getDeletePb; the
     * reply becomes a RespModel.
     */
    public MutableLiveData<RespModel> deleteOutsideRentalCar(Activity activity, ReqDeleteOutsideRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqDeleteOutsideRentalCar.toString alone decides which car is deleted.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Because of retry(1), a delete whose first attempt reported an error is posted once more
        // with the same body.
        HttpUtil.getApiServes()
                .post("/car/message/car/delOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to "" yields "DE：" followed by the raw
                        // reply inside a RespModel.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only call-level errors that outlast the retry reach this wrapper.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }
    /**
     * 长租车辆列表
     */
    public MutableLiveData<RespQueryLongRentalCarList> queryLongRentalCarList(ReqQueryLongRentalCarList reqModel) {
        // Lists long-rental cars through the long-rental list path under the car group. It takes
        // no Activity and subscribes directly.
        final MutableLiveData<RespQueryLongRentalCarList> liveData = new MutableLiveData<>();
        // Filters for the long-rental list exist only if ReqQueryLongRentalCarList.toString writes
        // them.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // Retried once on error with the same token and body, then delivered on the main thread.
        HttpUtil.getApiServes()
                .post("/car/message/car/queryLongRentList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An undecryptable reply gives a RespQueryLongRentalCarList holding "DE："
                        // and the reply, so it cannot be mistaken for an empty list.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryLongRentalCarList(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryLongRentalCarList.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryLongRentalCarList(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no progress helper, this wrapped result is how a failed long-rental
                        // list call reaches the observer.
                        liveData.setValue(new RespQueryLongRentalCarList(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The holder is returned before the list arrives; LiveData keeps the value for later
        // observers.
        return liveData;
    }

    /**
     * Adds a long-rental car through the long-rental add path with getAddPb and returns a
     * RespModel.
     */
    public MutableLiveData<RespModel> addLongRentalCar(Activity activity, ReqAddLongRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The new long-rental car is posted exactly as ReqAddLongRentalCar.toString produces it.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // retry(1) may send this add twice if the first attempt fails.
        HttpUtil.getApiServes()
                .post("/car/message/car/addLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply "L" that cannot be decrypted becomes a RespModel whose
                        // message is "DE：L".
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call errors are wrapped into RespModel, matching the success type.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Long-rental car detail through the long-rental detail path with getQueryPb, parsed into
     * RespQueryLongRentalCar.
     */
    public MutableLiveData<RespQueryLongRentalCar> queryLongRentalCar(Activity activity, ReqQueryLongRentalCar reqModel) {
        final MutableLiveData<RespQueryLongRentalCar> liveData = new MutableLiveData<>();
        // The car being requested is identified only by ReqQueryLongRentalCar.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/car/queryLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Both null and "" plaintext give a RespQueryLongRentalCar carrying "DE："
                        // and the raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespQueryLongRentalCar(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                // A parse failure here becomes the "JE" result without logging the
                                // exception.
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryLongRentalCar.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespQueryLongRentalCar(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Call failures arrive as a RespQueryLongRentalCar, so the observer uses
                        // one type for every outcome.
                        liveData.setValue(new RespQueryLongRentalCar(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Sends a ReqUpdateLongRentalCar with the getSubmitPb wrapper and returns the server's answer
     * as a RespModel through the common decrypt-then-parse flow.
     */
    public MutableLiveData<RespModel> updateLongRentalCar(Activity activity, ReqUpdateLongRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // The update's values travel only inside ReqUpdateLongRentalCar.toString.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        HttpUtil.getApiServes()
                .post("/car/message/car/addLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // An empty or undecryptable reply becomes a RespModel with "DE：" and the
                        // raw reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The last attempt's error is wrapped into a RespModel and set on the main
                        // thread.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return liveData;
    }

    /**
     * Deletes a long-rental car through the long-rental delete path with getDeletePb; the reply
     * becomes a RespModel.
     */
    public MutableLiveData<RespModel> deleteLongRentalCar(Activity activity, ReqDeleteLongRentalCar reqModel) {
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // ReqDeleteLongRentalCar.toString alone names the car to delete.
        String reqCiphertext = getReqCiphertext(reqModel.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqCiphertext);
        // A failed first attempt is repeated once with the same body and token before onError
        // runs.
        HttpUtil.getApiServes()
                .post("/car/message/car/delLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        String plaintext = null;
                        try {
                            plaintext = MyAesUtil.decryptByCBC(s);
                        } catch (Exception e) {
                            LogX.e(e);
                        }
                        // Example: a reply that decrypts to "" produces a RespModel whose message
                        // is "DE：" followed by the original reply.
                        if (TextUtils.isEmpty(plaintext)) {
                            liveData.setValue(new RespModel(new Throwable("DE：" + s)));
                        } else {
                            LogX.d("onNext plaintext=" + plaintext);
                            try {
                                liveData.setValue(MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class));
                            } catch (Exception e) {
                                liveData.setValue(new RespModel(new Throwable("JE")));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only errors that survive the retry reach this wrapper; decrypt and parse
                        // errors were handled in onNext.
                        liveData.setValue(new RespModel(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // The caller must observe this holder to learn whether the delete went through.
        return liveData;
    }

    /**
     * 请求体目前不加密，原样返回。
     */
    @Nullable
    private static String getReqCiphertext(String plaintext) {
        // Every public method here builds its body through this call, so changing it alters every
        // request body at once. The JSON Content-Type set by the callers stays the same either
        // way.
        return plaintext;
    }
}
