/*
 * Empty base of every API response and the bound of CafeRequest's type parameter.
 */
package com.naver.plug.core.api;

public class Response {
}
