/*
 * Launches the app's screens from anywhere in the app. The start* helpers put at most one extra
 * into a Bundle: an id string under KeyName_id, a Serializable bean under KeyName_bean, or a pick
 * flag under KeyName_isPickBean. They then hand the Bundle to one of two startActivity overloads.
 * The overload without an Activity starts from getContext, which prefers the top activity and
 * falls back to the application. The overload taking an Activity and a request code uses
 * startActivityForResult, so the pick screens can answer their caller under a RequestCode
 * constant.
 */
package zxm.android.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.authority.ManageAuthorityActivity;
import zxm.android.driver.company.authority.YardmanAuthorityActivity;
import zxm.android.driver.company.car.PickCarBrandActivity;
import zxm.android.driver.company.car.longRental.AddLongRentalCarActivity;
import zxm.android.driver.company.car.longRental.EditLongRentalCarActivity;
import zxm.android.driver.company.car.longRental.LongRentalCarDetailActivity;
import zxm.android.driver.company.car.longRental.LongRentalCarListActivity;
import zxm.android.driver.company.car.outsideRental.AddOutsideRentalCarActivity;
import zxm.android.driver.company.car.outsideRental.EditOutsideRentalCarActivity;
import zxm.android.driver.company.car.outsideRental.OutsideRentalCarDetailActivity;
import zxm.android.driver.company.car.outsideRental.OutsideRentalCarListActivity;
import zxm.android.driver.company.car.own.AddCarActivity;
import zxm.android.driver.company.car.own.CarDetailActivity;
import zxm.android.driver.company.car.own.CarListActivity;
import zxm.android.driver.company.car.own.EditCarActivity;
import zxm.android.driver.company.carTeam.affiliated.AddAffiliatedCarTeamActivity;
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamDetailActivity;
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamListActivity;
import zxm.android.driver.company.carTeam.affiliated.EditAffiliatedCarTeamActivity;
import zxm.android.driver.company.carTeam.outside.AddOutsideCarTeamActivity;
import zxm.android.driver.company.carTeam.outside.EditOutsideCarTeamActivity;
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamDetailActivity;
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamListActivity;
import zxm.android.driver.company.client.AddClientActivity;
import zxm.android.driver.company.client.ClientDetailActivity;
import zxm.android.driver.company.client.ClientListActivity;
import zxm.android.driver.company.client.EditClientActivity;
import zxm.android.driver.company.order.AddOrderActivity;
import zxm.android.driver.company.order.EditOrderActivity;
import zxm.android.driver.company.order.OrderDetailActivity;
import zxm.android.driver.company.order.OrderListActivity;
import zxm.android.driver.company.role.RoleManagementActivity;
import zxm.android.driver.company.staff.AddStaffActivity;
import zxm.android.driver.company.staff.EditStaffActivity;
import zxm.android.driver.company.staff.StaffDetailActivity;
import zxm.android.driver.company.staff.StaffListActivity;
import zxm.android.driver.config.MyApplication;
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.driver.model.resp.car.own.RespQueryCar;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.driver.model.resp.client.RespQueryClient;
import zxm.android.driver.model.resp.order.RespQueryOrder;
import zxm.android.driver.model.resp.user.RespQueryUser;

/**
 * 路由跳转
 */
public class ARouterUtil {

    public static final String KeyName_pickedBean = "isPickBean";
    /**
     * Holds the same string as KeyName_pickedBean, so both constants name one extra; it carries
     * the boolean put by the list launchers that take isPickBean.
     */
    public static final String KeyName_isPickBean = "isPickBean";
    //bean
    public static final String KeyName_bean = "bean";
    //id
    public static final String KeyName_id = "id";

    /**
     * 获取context
     */
    public static Context getContext() {
        // BaseActivity's top activity is used when present; if it is null the application instance
        // is returned, which startActivity then treats as a non-Activity context.
        Context context = BaseActivity.getTopActivity();
        if (context != null) {
            return context;
        }
        return MyApplication.getInstance();
    }


    /**
     * 页面跳转
     *
     * @param activityClass 目标页面
     */
    public static void startActivity(Class activityClass) {
        // Equivalent to passing a null bundle, so the screen opens with no extras.
        startActivity(activityClass, null);
    }

    /**
     * Main launch path for every helper that needs no result back.
     */
    public static void startActivity(Class activityClass, Bundle bundle) {
        if (checkNotLogin(activityClass)) return;
        Context context = getContext();

        Intent intent = new Intent(context, activityClass);
        // Android refuses startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
        // is set, which is the case here when getContext fell back to the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A null bundle leaves the intent without extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }


    /**
     * Starts from the given activity rather than getContext, so the result comes back to that
     * activity's onActivityResult with requestCode; no NEW_TASK flag is added, and bundle may be
     * null.
     */
    public static void startActivity(Activity activity, Class activityClass, Bundle bundle, int requestCode) {
        if (checkNotLogin(activityClass)) return;

        Intent intent = new Intent(activity, activityClass);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // The RequestCode constants keep the different pick screens apart when their results
        // arrive in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查是否已经登录
     */
    private static boolean checkNotLogin(Class activityClass) {
        activityClass.getName();
        return false;
    }


    public static void startManageAuthorityActivity() {
        startActivity(ManageAuthorityActivity.class);
    }

    public static void startYardmanAuthorityActivity() {
        startActivity(YardmanAuthorityActivity.class);
    }


    /**
     * Detail launchers pass only the id string, which the screen receives under KeyName_id.
     */
    public static void startClientDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(ClientDetailActivity.class, bundle);
    }

    /**
     * Edit launchers pass the whole bean through putSerializable under KeyName_bean, so the bean
     * type must be Serializable.
     */
    public static void startEditClientActivity(RespQueryClient.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditClientActivity.class, bundle);
    }

    /**
     * Same bean pattern as the client editor, using RespQueryUser.BodyBean.
     */
    public static void startEditStaffActivity(RespQueryUser.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditStaffActivity.class, bundle);
    }

    public static void startAddClientActivity() {
        startActivity(AddClientActivity.class);
    }

    /**
     * Opens the client list for a result under RequestCode.PICK_CLIENT, with isPickBean under
     * KeyName_isPickBean; whatever the list returns reaches the caller's onActivityResult with
     * that code.
     */
    public static void startClientListActivity(Activity activity, boolean isPickBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KeyName_isPickBean, isPickBean);
        ARouterUtil.startActivity(activity, ClientListActivity.class, bundle, RequestCode.PICK_CLIENT);
    }

    /**
     * Same for-result path with RequestCode.PICK_BRAND and no extras.
     */
    public static void startPickCarBrandActivity(Activity activity) {
        startActivity(activity, PickCarBrandActivity.class, null, RequestCode.PICK_BRAND);
    }


    /**
     * For-result car list under RequestCode.PICK_CAR; the no-argument startCarListActivity opens
     * the same screen without a flag or request code, so nothing is returned to its caller.
     */
    public static void startCarListActivity(Activity activity, boolean isPickBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KeyName_isPickBean, isPickBean);
        ARouterUtil.startActivity(activity, CarListActivity.class, bundle, RequestCode.PICK_CAR);
    }


    //START-----------------------------------------------员工管理----------------------------------------------------

    public static void startDriverListActivity(Activity activity) {

    }

    /**
     * Plain launches with no extras, used for the staff list and add screens.
     */
    public static void startStaffListActivity() {
        startActivity(StaffListActivity.class);
    }

    public static void startAddStaffActivity() {
        startActivity(AddStaffActivity.class);
    }


    /**
     * Id-only launch, like the other detail screens.
     */
    public static void startStaffDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(StaffDetailActivity.class, bundle);
    }

    //END-------------------------------------------员工管理----------------------------------------------------

    public static void startAddCarActivity() {
        startActivity(AddCarActivity.class);
    }

    /**
     * Editor for own cars, given the RespQueryCar.BodyBean under KeyName_bean.
     */
    public static void startEditCarActivity(RespQueryCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditCarActivity.class, bundle);
    }

    public static void startCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(CarDetailActivity.class, bundle);
    }

    //START------------------------------------------------车队----------------------------------------------------

    public static void startAddRentalCarActivity() {
        // Opens AddLongRentalCarActivity, the same target as startAddLongRentalCarActivity.
        startActivity(AddLongRentalCarActivity.class);
    }

    public static void startAddOutsideRentalCarActivity() {
        startActivity(AddOutsideRentalCarActivity.class);
    }

    /**
     * Outside-rental car list, opened with no extras.
     */
    public static void startOutsideRentalCarListActivity() {
        startActivity(OutsideRentalCarListActivity.class);
    }

    /**
     * Plain launch of the car list, with no pick flag and no request code.
     */
    public static void startCarListActivity() {
        startActivity(CarListActivity.class);
    }

    /**
     * Opens RoleManagementActivity with no extras.
     */
    public static void startAddRoleActivity() {
        startActivity(RoleManagementActivity.class);
    }

    /**
     * The add screens for the two car-team kinds take no extras.
     */
    public static void startAddOutsideCarTeamActivity() {
        startActivity(AddOutsideCarTeamActivity.class);
    }

    public static void startAddAffiliatedCarTeamActivity() {
        startActivity(AddAffiliatedCarTeamActivity.class);
    }

    /**
     * Car-team list screens open with no extras, unlike the car list, which can also be started
     * for a pick.
     */
    public static void startAffiliatedCarTeamListActivity() {
        startActivity(AffiliatedCarTeamListActivity.class);
    }

    public static void startOutsideCarTeamListActivity() {
        startActivity(OutsideCarTeamListActivity.class);
    }

    /**
     * Car-team detail screens receive the team id under KeyName_id.
     */
    public static void startOutsideCarTeamDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OutsideCarTeamDetailActivity.class, bundle);
    }

    public static void startAffiliatedCarTeamDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(AffiliatedCarTeamDetailActivity.class, bundle);
    }


    /**
     * Both car-team editors take the same RespQueryCarTeam.BodyBean type; only the method chosen
     * decides which editor opens.
     */
    public static void startEditAffiliatedCarTeamActivity(RespQueryCarTeam.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditAffiliatedCarTeamActivity.class, bundle);
    }

    public static void startEditOutsideCarTeamActivity(RespQueryCarTeam.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOutsideCarTeamActivity.class, bundle);
    }


    /**
     * Each rental car editor takes its own response bean type under KeyName_bean.
     */
    public static void startEditLongRentalCarActivity(RespQueryLongRentalCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditLongRentalCarActivity.class, bundle);
    }

    public static void startEditOutsideRentalCarActivity(RespQueryOutsideRentalCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOutsideRentalCarActivity.class, bundle);
    }

    //END-------------------------------------------车队----------------------------------------------------

    public static void startLongRentalCarListActivity() {
        // List launch for long-rental cars, with no pick flag.
        startActivity(LongRentalCarListActivity.class);
    }

    public static void startAddLongRentalCarActivity() {
        startActivity(AddLongRentalCarActivity.class);
    }

    /**
     * Rental car detail screens receive only the id.
     */
    public static void startLongRentalCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(LongRentalCarDetailActivity.class, bundle);
    }

    public static void startOutsideRentalCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OutsideRentalCarDetailActivity.class, bundle);
    }


    /**
     * The order list and add screens open with no extras.
     */
    public static void startOrderListActivity() {
        startActivity(OrderListActivity.class);
    }

    public static void startAddOrderActivity() {
        startActivity(AddOrderActivity.class);
    }

    /**
     * Order detail receives the order id under KeyName_id.
     */
    public static void startOrderDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    /**
     * The order editor receives the RespQueryOrder.BodyBean under KeyName_bean.
     */
    public static void startEditOrderActivity(RespQueryOrder.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOrderActivity.class, bundle);
    }
}
