/*
 * Declares the typed view holder for the car team detail layout. It exposes three groups, each
 * with a container, a label TextView and an EditText, plus a top view, a title bar and the
 * included title bar binding, all as public final fields. Static inflate and bind factories end in
 * DataBindingUtil calls with the activity_car_team_detail layout id, and a generated subclass
 * passes the located views to the protected constructor.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import zxm.android.driver.R;

public abstract class ActivityCarTeamDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout blockCarTeamName;
    @NonNull
    public final ConstraintLayout blockContact;
    @NonNull
    public final ConstraintLayout blockContactPhone;
    @NonNull
    public final android.view.View topView;
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;
    @NonNull
    public final BlockTitlebar3Binding blockTitlebar;
    @NonNull
    public final TextView titleContactPhone;
    @NonNull
    public final EditText contactPhone;
    @NonNull
    public final TextView titleContact;
    @NonNull
    public final EditText contact;
    @NonNull
    public final TextView titleCarTeamName;
    @NonNull
    public final EditText carTeamName;
    /**
     * The view parameters follow alphabetical order rather than the field declarations, so a
     * subclass passes them in this sequence. For example, the included binding comes fourth,
     * between blockContactPhone and carTeamName.
     */
    protected ActivityCarTeamDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout blockCarTeamName,
            ConstraintLayout blockContact, ConstraintLayout blockContactPhone, BlockTitlebar3Binding blockTitlebar,
            EditText carTeamName, EditText contact, EditText contactPhone, TitleBar titleBar,
            TextView titleCarTeamName, TextView titleContact, TextView titleContactPhone,
            View topView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockCarTeamName = blockCarTeamName;
        this.blockContact = blockContact;
        this.blockContactPhone = blockContactPhone;
        this.topView = topView;
        this.titleBar = titleBar;
        this.blockTitlebar = blockTitlebar;
        // Placed after the assignment so that the stored title bar binding, not null, is
        // registered with the base class as this binding's child.
        setContainedBinding(this.blockTitlebar);
        this.titleContactPhone = titleContactPhone;
        this.contactPhone = contactPhone;
        this.titleContact = titleContact;
        this.contact = contact;
        this.titleCarTeamName = titleCarTeamName;
        this.carTeamName = carTeamName;
    }

    @NonNull
    public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout
        // parameters to the inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityCarTeamDetailBinding)DataBindingUtil.<ActivityCarTeamDetailBinding>inflate(inflater, R.layout.activity_car_team_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the caller attaches the returned root view itself.
        return (ActivityCarTeamDetailBinding)DataBindingUtil.<ActivityCarTeamDetailBinding>inflate(inflater, R.layout.activity_car_team_detail, null, false, component);
    }
    public static ActivityCarTeamDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCarTeamDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of an inflated activity_car_team_detail layout; the library
        // result is cast to this type.
        return (ActivityCarTeamDetailBinding)bind(component, view, R.layout.activity_car_team_detail);
    }
}
