package com.norvitec.strategy.gp;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现个推消息透传
 */
public class DemoPushService extends PushService {
}
