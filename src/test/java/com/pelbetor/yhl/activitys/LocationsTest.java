/*
 * Tests the shipping-address list and the address form: loading and ordering, adding through the
 * region picker, setting the default, editing, deleting, form validation and the logged-out case.
 * The row and text helpers pass the activity's rv_location list on to overloads that take a
 * RecyclerView. LocationAddActivity is started from the list's intents and finishes on a
 * successful save. The list reloads when the controller pauses and resumes it, so each change is
 * followed by pause().resume() before the list is checked.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LocationsTest extends ShopTestCase {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_location);
    }

    /** The row's child view, laid out first so the holder exists. */
    private static View row(Activity activity, int position, int id) {
        // Resolves rv_location and delegates to the RecyclerView overload with the same position
        // and child id.
        return row(list(activity), position, id);
    }

    private static String text(Activity activity, int position, int id) {
        return text(list(activity), position, id);
    }

    private static void pick(ListView column, int position) {
        // A fresh item view is built from the adapter so the click listener receives a real view.
        // The position also serves as the row id.
        column.performItemClick(column.getAdapter().getView(position, null, column), position, position);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addEditSetDefaultAndDelete() throws Exception {
        login();
        ActivityController<LocationsActivity> controller = Robolectric.buildActivity(LocationsActivity.class).setup();
        LocationsActivity locations = controller.get();
        // The logged-in test user starts with two saved addresses.
        waitFor(() -> list(locations).getAdapter().getItemCount() == 2);
        assertEquals("地址管理", ((TextView) locations.findViewById(R.id.tv_middle)).getText().toString());
        // The name and the masked phone are joined by two tabs, and the phone's middle four digits
        // are hidden.
        assertEquals("李晓禾\t\t138****8000", text(locations, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, row(locations, 0, R.id.tv_tag).getVisibility());
        // Rows that are not the default use INVISIBLE rather than GONE for the tag.
        assertEquals(View.INVISIBLE, row(locations, 1, R.id.tv_tag).getVisibility());

        // add: name, phone, region from the picker, detail; the default switch turned off
        locations.findViewById(R.id.btn_add).performClick();
        Intent addIntent = shadowOf(locations).getNextStartedActivity();
        LocationAddActivity add = Robolectric.buildActivity(LocationAddActivity.class, addIntent).setup().get();
        assertEquals("新增收货人", ((TextView) add.findViewById(R.id.tv_middle)).getText().toString());
        type(add, R.id.et_name, "赵小满");
        type(add, R.id.et_tel, "13700137000");
        add.findViewById(R.id.tv_location).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Province 1, city 0 and district 1 give the region asserted below. Picking a district
        // closes the picker.
        pick(picker.findViewById(R.id.lv_province), 1);
        pick(picker.findViewById(R.id.lv_city), 0);
        pick(picker.findViewById(R.id.lv_district), 1);
        assertFalse(picker.isShowing());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) add.findViewById(R.id.tv_location)).getText().toString());
        type(add, R.id.et_address_info, "文三路 90 号");
        add.findViewById(R.id.lin_default).performClick();
        add.findViewById(R.id.btn_save).performClick();
        // The form finishes itself once the save request succeeds.
        waitFor(add::isFinishing);

        // Pausing and resuming the list reloads it, which brings in the new address.
        controller.pause().resume();
        waitFor(() -> list(locations).getAdapter().getItemCount() == 3);
        // Worked masking: 13700137000 is shown as 137****7000.
        assertEquals("赵小满\t\t137****7000", text(locations, 2, R.id.tv_name));
        // The address line is the region text followed directly by the detail, with no separator
        // between them.
        assertEquals("浙江省 杭州市 西湖区文三路 90 号", text(locations, 2, R.id.tv_address));
        assertEquals(View.INVISIBLE, row(locations, 2, R.id.tv_tag).getVisibility());

        // set the new one as default: the list reloads with it first
        row(locations, 2, R.id.lin_default).performClick();
        // Setting a default reloads the list and moves the chosen row to index 0.
        waitFor(() -> text(locations, 0, R.id.tv_name).startsWith("赵小满"));
        assertEquals(View.VISIBLE, row(locations, 0, R.id.tv_tag).getVisibility());

        // edit the second: the form comes filled, saving updates it in place and, the default
        // switch untouched, leaves it not the default
        row(locations, 1, R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(locations).getNextStartedActivity();
        LocationAddActivity edit = Robolectric.buildActivity(LocationAddActivity.class, editIntent).setup().get();
        assertEquals("修改收货地址", ((TextView) edit.findViewById(R.id.tv_middle)).getText().toString());
        assertEquals("李晓禾", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_address_info, "科技园南路 99 号");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        controller.pause().resume();
        // The edited address stays at index 1 after the reload. The count stays 3, so the save
        // updated the address rather than adding one.
        waitFor(() -> text(locations, 1, R.id.tv_address).endsWith("科技园南路 99 号"));
        assertEquals(3, list(locations).getAdapter().getItemCount());
        assertTrue(text(locations, 0, R.id.tv_name).startsWith("赵小满"));
        assertEquals(View.INVISIBLE, row(locations, 1, R.id.tv_tag).getVisibility());

        // delete the last
        row(locations, 2, R.id.tv_delete).performClick();
        // Deleting the last row brings the count back to two.
        waitFor(() -> list(locations).getAdapter().getItemCount() == 2);
    }

    @Test
    public void eachMissingFieldIsRefusedWithItsHint() {
        LocationAddActivity add = Robolectric.buildActivity(LocationAddActivity.class).setup().get();
        View save = add.findViewById(R.id.btn_save);
        save.performClick();
        // The checks run in order, and each save reports only the first field that is missing.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "赵小满");
        save.performClick();
        assertEquals("请输入收货人电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_tel, "13700137000");
        type(add, R.id.et_address_info, "文三路 90 号");
        // Detail is already filled here, so the region check comes before the detail check.
        save.performClick();
        assertEquals("请选择所在省市区", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_location).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker.findViewById(R.id.lv_province), 0);
        pick(picker.findViewById(R.id.lv_city), 1);
        pick(picker.findViewById(R.id.lv_district), 0);
        // A lone space counts as a missing detail.
        type(add, R.id.et_address_info, " ");
        save.performClick();
        assertEquals("请输入收货人详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void loggedOutListShowsTheServersHintAndStaysEmpty() {
        LocationsActivity locations = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        // Logged out, the list request fails and its server message is shown as a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(locations).getAdapter().getItemCount());
        // No screen is started, so the list does not redirect to login.
        assertNull(shadowOf(locations).getNextStartedActivity());
    }
}
