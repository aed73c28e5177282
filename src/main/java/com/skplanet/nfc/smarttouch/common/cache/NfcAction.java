package com.skplanet.nfc.smarttouch.common.cache;

public enum NfcAction {

    MYNAMESCAPE_BEAM, // 내 명함 주기

    MYNAMESCAPE_WRITE, // 내 명함 태그 만들기

    MYAPP_BEAM, // 내 앱 추천하기

    MYAPP_WRITE, // 앱 실행 태그 만들기

    CONTACTS_BEAM, // 연락처 알려주기

    CONTACTS_WRITE, // 연락처 태그 만들기

    WIFI_BEAM, // Wi-Fi 연결 알려주기

    WIFI_WRITE, // Wi-Fi 접속 태그 만들기

    URL_BEAM, // URL 알려주기

    URL_WRITE, // URL 태그 만들기

    MEMO_BEAM, //메모 주기

    MEMO_WRITE, //메모 태그 만들기

    STZONE_BEAM, // Smart Touch Zone 전송

    STZONE_WRITE, // Smart Touch Zone 쓰기

    DRIVING_MODE_BEAM, // 운전모드 전송

    DRIVING_MODE_WRITE, // 운전모드 태그에 쓰기

    OFFICE_MODE_BEAM, // 사무실모드 전송

    OFFICE_MODE_WRITE, // 사무실모드 태그에 쓰기

    SLEEPING_MODE_BEAM, // 수면모드 전송

    SLEEPING_MODE_WRITE, // 수면모드 태그에 쓰기

    ADD_MODE_BEAM, // 모드추가 전송

    ADD_MODE_WRITE, // 모드추가 태그에 쓰기

    CONFERENCE_MODE_BEAM, // 회의/강의실모드 전송

    CONFERENCE_MODE_WRITE // 회의/강의실모드 태그에 쓰기
}
