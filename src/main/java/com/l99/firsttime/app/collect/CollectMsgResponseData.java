/*
 * Class with no fields or methods, so it carries no data.
 */
package com.l99.firsttime.app.collect;

public class CollectMsgResponseData {

}
