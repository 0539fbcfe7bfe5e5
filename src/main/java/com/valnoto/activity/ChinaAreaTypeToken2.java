/*
 * Subclassing TypeToken keeps the List<ChinaAreaBean> element type at runtime, so Gson can
 * deserialize a JSON array into that list.
 */
package com.valnoto.activity;

import com.google.gson.reflect.TypeToken;
import com.valnoto.bean.ChinaAreaBean;

import java.util.List;

class ChinaAreaTypeToken2 extends TypeToken<List<ChinaAreaBean>> {
}
