package com.t4l;

public class UserFriendlyException extends RuntimeException {
}
