/*
 * Loads two tab lists in viewModelScope and posts them to LiveData: welfare types and card-compose
 * types. A list is posted only when resultCode is 1 and the body's list is not null. Otherwise, or
 * when the call throws, the LiveData gets null. When installed apps are found, both loads move
 * tabs whose realName occurs in an installed app's name to the front, keeping their order. The
 * welfare load also drops the 推荐 and 热门 tabs. The card load drops three game tabs when ads are
 * off, and when ads are on it saves the ids of the moved tabs through SpRedChat.
 */
package com.pritania.core.index

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.silas.log.KLog
import com.pritania.cache.SpRedChat
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.bean.CardTypeListBean
import com.pritania.core.wish.CardComposeService
import com.pritania.entity.Type
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import com.sw.basiclib.advertisement.config.AdConfig
import kotlinx.coroutines.launch

open class IndexViewModel : ViewModel() {

    /**
     * null here means the last load failed or returned no list.
     */
    private val welfareTypeResult = MutableLiveData<List<Type>?>()

    fun getWelfareTypeResult() = welfareTypeResult


    private val cardTypeResult = MutableLiveData<List<CardComposeType>?>()

    fun getCardTypeResult() = cardTypeResult


    /**
     * map is sent as the query of getSkinWelfareTypeNew.
     */
    fun getWelfareType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val respResult = RetrofitUtils.getService(IndexService::class.java).getSkinWelfareTypeNew(map)
                val typeListBean = respResult?.resultBody
                if (respResult?.resultCode == 1 && typeListBean != null && typeListBean.list != null) {
                    val tabList = typeListBean.list
                    try {
                        // Without any installed apps this whole block is skipped, so 推荐 and 热门
                        // tabs also stay in the list.
                        if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                            val tabInstallList = ArrayList<Type>()
                            // Walks from the end so removeAt never shifts an index still to be
                            // visited. A tab moved for an installed app is done with, so the next
                            // tab is taken and the title check below never reads its index.
                            tabs@ for (index in tabList.indices.reversed()) {
                                val tabName = tabList[index].realName
                                if (!TextUtils.isEmpty(tabName)) {
                                    for (install in InstallAppHelper.getInstalledApplicationInfo()) {
                                        // A substring test: a tab matches any app whose name
                                        // includes its realName, and the first matching app ends
                                        // the search.
                                        if (install.appName.contains(tabName)) {
                                            val realSkinType = tabList[index]
                                            tabList.removeAt(index)
                                            // Inserting at 0 while walking backwards keeps the
                                            // original order. Tabs at 5 and then 2 give [5], then
                                            // [2, 5].
                                            tabInstallList.add(0, realSkinType)
                                            continue@tabs
                                        }
                                    }
                                }
                                when {
                                    // 从集合中移除 推荐 热门
                                    tabList[index].title.contains("推荐") -> {
                                        tabList.removeAt(index)
                                    }
                                    tabList[index].title.contains("热门") -> {
                                        tabList.removeAt(index)
                                    }
                                }
                            }
                            //本地已安装集合添加到最前面
                            tabList.addAll(0, tabInstallList)
                        }
                    } catch (e: Exception) {
                        // The exception is only logged, and tabList is still posted below in
                        // whatever state the loop left it.
                        KLog.e("fuck install error==${e.message}")
                    }
                    // The list posted is the response's own list, changed in place.
                    welfareTypeResult.value = tabList
                } else {
                    welfareTypeResult.value = null
                }
            } catch (e: Exception) {
                welfareTypeResult.value = null
            }
        }
    }
    
    /**
     * map is sent as the query of getDrawCardType.
     */
    fun getCardType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(CardComposeService::class.java).getDrawCardType(map)
                if (result?.resultCode == 1 && result.resultBody?.list != null) {
                    // The !! rests on the check just above, which required resultBody's list to be
                    // non-null.
                    val list = result.resultBody!!.list
                    // With ads off, only the name filter runs. Installed-app ordering and saving
                    // happen only with ads on.
                    if (!AdConfig.OPEN_AD) {
                        for (indexTab in list.indices.reversed()) {
                            val tabName = list[indexTab].realName
                            when {
                                // when stops at its first match, so a name holding two of these
                                // words is removed once.
                                tabName.contains("王者") -> {
                                    list.removeAt(indexTab)
                                }
                                tabName.contains("和平精英") -> {
                                    list.removeAt(indexTab)
                                }
                                tabName.contains("原神") -> {
                                    list.removeAt(indexTab)
                                }
                            }
                        }
                        cardTypeResult.value = list
                    } else {
                        //开启后才处理数据
                        try {
                            // A null or empty installed list posts the list as received.
                            if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                                val tabInstallList = ArrayList<CardComposeType>()
                                val installSortList = ArrayList<Int>()
                                for (index in list.indices.reversed()) {
                                    val tabName = list[index].realName
                                    if (!TextUtils.isEmpty(tabName)) {
                                        for (install in InstallAppHelper.getInstalledApplicationInfo()) {
                                            if (install.appName.contains(tabName)) {
                                                val realSkinType = list[index]
                                                list.removeAt(index)
                                                tabInstallList.add(0, realSkinType)
                                                installSortList.add(0, realSkinType.cardTypeId)
                                                // break leaves only the app loop, because the index
                                                // == 0 check below must still run on each pass.
                                                break
                                            }
                                        }
                                    }
                                    // Index 0 is the last pass of the reversed loop, so moved tabs
                                    // are put in front only after every tab was checked. An empty
                                    // list never enters the loop and saves nothing.
                                    if (index == 0) {
                                        //本地已安装集合添加到最前面
                                        list.addAll(0, tabInstallList)
                                        //保存本地已安装游戏集合 排序
                                        if (installSortList.size > 0) {
                                            // The ids go in the same order as tabInstallList, so
                                            // the saved order matches the front of the posted
                                            // list.
                                            val bean = CardTypeListBean()
                                            bean.list = installSortList
                                            SpRedChat.saveCardListType(bean)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // As in the welfare load, the exception is only logged and the list is
                            // still posted.
                            KLog.e("fuck install error==${e.message}")
                        }
                        cardTypeResult.value = list
                    }
                } else {
                    cardTypeResult.value = null
                }
            } catch (e: Exception) {
                cardTypeResult.value = null
            }
        }
    }
}
