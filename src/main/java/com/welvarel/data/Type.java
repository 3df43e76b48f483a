package com.welvarel.data;

public enum Type {

    AUTOMATIC, MANUAL
}
