/*
 * Shows a DialogFragment by adding it in a fragment transaction, with overloads for BaseActivity,
 * AppCompatActivity or a host Fragment. A null dialog is ignored. commitAllowingStateLoss lets the
 * add go through without throwing even after the host has saved its state, but the add may then be
 * lost on restore.
 */
package com.pritania.core.dice

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pritania.BaseActivity

object DialogHelper {
    @JvmStatic
    fun show(dialog: DialogFragment?, activity: BaseActivity) {
        if (dialog == null) {
            return
        }

        val fragmentTransaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // The tag is always an empty string, so the tag cannot tell these dialogs apart.
        fragmentTransaction.add(dialog, "")
        fragmentTransaction.commitAllowingStateLoss()
    }

    @JvmStatic
    fun show(dialog: DialogFragment?, activity: AppCompatActivity) {
        if (dialog == null) {
            return
        }

        val fragmentTransaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.add(dialog, "")
        fragmentTransaction.commitAllowingStateLoss()
    }

    @JvmStatic
    fun show(dialog: DialogFragment?, fragment: Fragment) {
        if (dialog == null) {
            return
        }
        // Only this overload skips a dialog that is already added.
        if (dialog.isAdded) return
        val fragmentTransaction: FragmentTransaction =
            fragment.parentFragmentManager.beginTransaction()
        fragmentTransaction.add(dialog, "")
        fragmentTransaction.commitAllowingStateLoss()
    }
}
