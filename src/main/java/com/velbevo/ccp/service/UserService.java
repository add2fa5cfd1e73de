/*
 * Subclasses the push SDK's JCommonService and adds nothing.
 */
package com.velbevo.ccp.service;

import cn.jiguang.privates.common.component.JCommonService;

public class UserService extends JCommonService {
}
