/*
 * Ad report events; pay finish is the only one.
 */
package com.welvotia.common.service.advert.impl;

/**
 * Events reported to the ad observers.
 */
public enum AdvertStatusEnum {
    SDK_PAY_FINISH
}
