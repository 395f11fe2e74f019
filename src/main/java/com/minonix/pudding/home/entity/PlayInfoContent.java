package com.minonix.pudding.home.entity;

public class PlayInfoContent {
}
