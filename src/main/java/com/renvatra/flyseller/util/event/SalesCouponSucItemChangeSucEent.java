/*
 * A class with no fields or behaviour; it serves only as a distinct type.
 */
package com.renvatra.flyseller.util.event;

public class SalesCouponSucItemChangeSucEent {

}
