package com.minonix.wonderfull.puddingplus.bean.search;

public class SearchSourcePageEntity {
}
