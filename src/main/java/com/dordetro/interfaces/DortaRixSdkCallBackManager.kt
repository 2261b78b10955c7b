/*
 * Keeps one shared list of result listeners and passes each the same response string in
 * registration order; every public method creates the list first if it is still null.
 */
package com.dordetro.interfaces

object DortaRixSdkCallBackManager {
    var juspaycallBackList:ArrayList<DortaRixSdkCallback>?=null

    private  fun initList(){
        if(juspaycallBackList== null){
            juspaycallBackList= ArrayList<DortaRixSdkCallback>()
        }
    }

    fun addCallBack(dortaRixCallback: DortaRixSdkCallback){
        initList()
        // The equality check keeps a listener from being added twice and so being notified twice.
        if(!juspaycallBackList!!.contains(dortaRixCallback)){
            juspaycallBackList!!.add(dortaRixCallback)
        }
    }

    fun executeCallBacks(dataResp: String){
        initList()
        for(callBack in juspaycallBackList!!){
            callBack.onProcessResult(dataResp)
        }
    }
    fun removeCallBack(dortaRixCallback: DortaRixSdkCallback){
        initList()
        if(juspaycallBackList!!.contains(dortaRixCallback)){
            juspaycallBackList!!.remove(dortaRixCallback)
        }
    }
}
