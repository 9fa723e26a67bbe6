package com.co.melrevio.model.retrofit

/**
 * One table of a ResponseDataList: the rows (data) and the column names (struct) that give each
 * value of a row its meaning.
 */
data class Data(
    val data: List<List<String>>,
    val struct: List<String>
)
