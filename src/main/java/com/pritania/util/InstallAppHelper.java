/*
 * Lists every installed application as a bean that holds only its display label, read through the
 * application context's PackageManager.
 */
package com.pritania.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pritania.MyApplication;
import com.pritania.entity.ApplicationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用查询
 */
public class InstallAppHelper {
    public static List<ApplicationBean> getInstalledApplicationInfo() {
        PackageManager pm = MyApplication.getAppContext().getPackageManager();
        List<ApplicationBean> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // loadLabel returns a CharSequence, and String.valueOf turns it into plain text.
            list.add(new ApplicationBean(String.valueOf(info.loadLabel(pm))));
        }
        return list;
    }
}
