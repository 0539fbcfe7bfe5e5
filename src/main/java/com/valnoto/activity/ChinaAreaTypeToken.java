/*
 * Gson type token that carries the generic type List<ChinaAreaBean>, for parsing a JSON array.
 */
package com.valnoto.activity;

import com.google.gson.reflect.TypeToken;
import com.valnoto.bean.ChinaAreaBean;

import java.util.List;

class ChinaAreaTypeToken extends TypeToken<List<ChinaAreaBean>> {
}
