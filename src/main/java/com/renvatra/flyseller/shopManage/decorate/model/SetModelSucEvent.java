/*
 * Empty marker event; posting it tells subscribers a template was applied.
 */
package com.renvatra.flyseller.shopManage.decorate.model;

public class SetModelSucEvent {

}
