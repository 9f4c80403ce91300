package com.renritor.yise.data;

/**
 * 二级标签页的数据（GoodsListActivity 中只声明了这个类型的字段）
 */
public class Tag2Datas {
}
