/*
 * Concrete binding for the invite-friends layout. A static table maps view ids to slots in the
 * array that mapBindings fills from the inflated tree, and the constructor hands those slots, cast
 * to their view types, to the parent. Slots 0 and 1 hold a CoordinatorLayout root and a
 * RelativeLayout kept privately. The flag set in invalidateAll makes hasPendingBindings true until
 * executeBindings clears it. setVariable routes ids to the two setters, which only store the
 * references.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewFragment;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewViewModel;

public class FragmentInviteFriendsNewBindingImpl extends FragmentInviteFriendsNewBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		// Each entry pairs a view id with its index in the bindings array; slots 0 and 1 are not
		// listed because those two views are taken from their tags instead, so the table starts at
		// 2.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.search_widget, 2);
		viewsWithIds.put(R.id.content, 3);
		viewsWithIds.put(R.id.title, 4);
		viewsWithIds.put(R.id.subtitle, 5);
		viewsWithIds.put(R.id.invite_rule_list, 6);
		viewsWithIds.put(R.id.bottom_sheet, 7);
		viewsWithIds.put(R.id.titleTextView, 8);
		viewsWithIds.put(R.id.get_current_voucher_btn, 9);
		viewsWithIds.put(R.id.invite_other_friends_btn, 10);
	}

	private long dirtyFlags = -1;
	@NonNull
	private final CoordinatorLayout coordinatorRoot;
	@NonNull
	private final RelativeLayout relativeContainer;

	public FragmentInviteFriendsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 11 is the array length, slots 0 to 10, matching the highest index, 10, given to
		// invite_other_friends_btn.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
	}

	private FragmentInviteFriendsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent constructor's order, not slot order: for example,
		// bottom_sheet sits at slot 7, so bindings[7] becomes bottomSheet, the first view
		// argument.
		super(bindingComponent, root, 0				, (FrameLayout) bindings[7],				(ScrollView) bindings[3],				(AppCompatButton) bindings[9],				(AppCompatTextView) bindings[10],
				(RecyclerView) bindings[6]
				, (View) bindings[2]
				, (AppCompatTextView) bindings[5]
				, (AppCompatTextView) bindings[4]
				, (AppCompatTextView) bindings[8]
				);
		this.coordinatorRoot = (CoordinatorLayout) bindings[0];
		this.coordinatorRoot.setTag(null);
		this.relativeContainer = (RelativeLayout) bindings[1];
		this.relativeContainer.setTag(null);
		// setRootTag ties the root back to this binding; invalidateAll then marks the first pass
		// as due.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Any non-zero value means work is pending, since hasPendingBindings only tests
				// for non-zero.
				dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	// variable ids: 4 is the fragment, 7 the view model
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Unknown ids return false so a caller can tell the variable is not part of this layout;
		// an object of the wrong type for id 4 or 7 throws ClassCastException at the cast.
		boolean variableSet = true;
		if (4 == variableId) {
			setFragment((InviteFriendsNewFragment) variable);
		}
		else if (7 == variableId) {
			setViewModel((InviteFriendsNewViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(@Nullable InviteFriendsNewFragment Fragment) {
		this.fragment = Fragment;
	}
	@Override
	public void setViewModel(@Nullable InviteFriendsNewViewModel ViewModel) {
		this.viewModel = ViewModel;
	}

	/**
	 * No observable fields are watched, so no field change requests a rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// The flag is cleared under the same lock that invalidateAll uses, so reads and writes
			// of it stay consistent across threads.
			this.dirtyFlags = 0;
		}
	}
}
