/*
 * Declares another empty class, with no fields or members of its own.
 */
package com.ixtalio.traight.scale.loginAndVip.model

class UserRefreshEvent
