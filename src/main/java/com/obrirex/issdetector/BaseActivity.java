/*
 * Gives activities two shortcuts that build and commit a fragment transaction on the support
 * fragment manager.
 */
package com.obrirex.issdetector;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base activity with helpers for adding and replacing fragments.
 */

@SuppressWarnings("unused")
public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Adds the fragment to the container under the tag, and back does not undo it because the
	 * transaction is kept off the back stack.
	 */
	public void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
		getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, fragmentTag).disallowAddToBackStack().commit();
	}

	/**
	 * Swaps the container's fragment and records the transaction under the given back-stack name,
	 * so back restores the previous fragment.
	 */
	public void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag, @Nullable String backStackStateName) {
		getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, fragmentTag).addToBackStack(backStackStateName).commit();
	}
}
