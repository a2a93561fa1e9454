/*
 * Builds the HTML page and CSS overrides that question WebViews load. toRgba turns packed ARGB
 * colour ints from Config into CSS rgba() strings. cssStyles uses them to set text and background
 * colours and to hide many page blocks. htmlTemplate wraps that CSS in a page that loads its
 * scripts and styles from the app's assets. htmlTemplate is a val on an object, so its CSS is
 * built once, when QuestionHtml is first accessed. cssStyles, by contrast, reads Config again on
 * every call.
 */
package app.question

import cn.ixsatro.quick_question.app.Config

/**
 * Only produces strings and never touches a WebView. Callers decide whether to load the whole
 * template or to inject just cssStyles into a page that is already loaded.
 */
object QuestionHtml {
    // ARGB color int to a CSS rgba() value
    fun toRgba(i: Int) = "rgba(" + ((i and 0xFF0000) shr 16) + ", " + (
            (i and 0xFF00) shr 8) + ", " + (i and 0xFF) + ", " + ((i ushr 24) / 255.0) + ")"

    /**
     * Every rule carries !important so it overrides the page's normal-priority styles. Text,
     * links, tables and underlines take textColorRgba, and the body takes Config.floatBgColor.
     * Cards, sections and html get #00000000, which is fully transparent in 8-digit hex, so the
     * body colour shows through. QuestionPageListener places this text inside a double-quoted
     * JavaScript string, so it must contain no double quote characters. For example, floatBgColor
     * 0x80FF0000 gives "rgba(255, 0, 0, 0.5019607843137255)", since the alpha 128 is divided by
     * 255.0.
     */
    fun cssStyles() = "\n        \n" +
            "    .section-title {\n        " +
            "color: ${textColorRgba()} !important;\n        " +
            "background: #00000000 !important;\n    }" +
            "\n    .section {\n        " +
            "background: #00000000 !important;\n        " +
            "color: ${textColorRgba()} !important;\n    }" +
            "\n    .wifi-autoAnswer .main-body {\n        " +
            "background: #00000000 !important;\n    }\n    " +
            ".wifi-autoAnswer .main-body .section>.cell {\n        " +
            "background: #00000000 !important;\n    }\n    " +
            ".wifi-autoAnswer .main-body .section>.cell.analysis::before {\n        " +
            "color: ${textColorRgba()} " +
            "!important; \n    }\n    " +
            ".wifi-autoAnswer .main-body .section .section-title {\n        " +
            "padding: 0px 16px 17px;\n    }" +
            "\n    .wifi-autoAnswer .main-body .section {\n        " +
            "padding-bottom: 0px !important; \n    }" +
            "\n    .section-activity {\n        " +
            "display: none !important; \n   " +
            " }\n" +
            "    html {\n" +
            "        padding-bottom: 0px !important;\n" +
            "        background: #00000000 !important;\n" +
            "    }\n" +
            "    .key-point {\n" +
            "        display: none !important;\n" +
            "    }\n" +
            "    #dayiVideoCard {\n" +
            "        display: none !important;\n" +
            "    }\n" +
            "    \n" +
            "        \n"+
            "    .zyb-navbar {\n        display: none !important;\n    }" +
            "\n    .question {\n        display: none !important;\n    }" +
            "\n    .zyb-feedback {\n        display: none !important;\n    }" +
            "\n    .video {\n        display: none !important;\n    }" +
            "\n    .consolidate {\n        display: none !important;\n    }" +
            "\n    .exampoint {\n        display: none !important;\n    }" +
            "\n    .collection {\n        display: none !important;\n    }" +
            "\n    .zyb_knowledgeVideo {\n        display: none !important;\n    }" +
            "\n    table {\n        color: ${textColorRgba()} !important;\n    }" +
            "\n    body {\n        background: ${toRgba(Config.floatBgColor)} !important;\n " +
            "       padding: 5px !important;\n        " +
            "color: ${textColorRgba()} !important;\n    }" +
            "\n    .vipTip {\n        display: none !important;\n    }" +
            "\n    .zyb-card {\n        " +
            "padding: 0 !important;\n        " +
            "background: #00000000 !important;\n    }" +
            "\n    .zyb-card__body {\n        " +
            "color: ${textColorRgba()} !important;\n    }" +
            "\n    a {\n        " +
            "color: ${textColorRgba()} !important;\n    }" +
            "\n    .zyb-card__header {\n        color: ${textColorRgba()} !important;\n        " +
            "font-size: 1rem !important;\n        " +
            "height: 1rem !important;\n        line-height: 1rem !important;\n    }" +
            "\n    img {\n        " +
            "filter: drop-shadow(${textColorRgba()} 1px 0) !important;\n    }" +
            "\n    bdo.mathjye-underline {" +
            "\n        border-bottom: 1px solid ${textColorRgba()} !important;\n    }\n"

    /**
     * Reads Config.floatTextColor on each call, and cssStyles calls it several times. For example,
     * 0xFF202020 masks and shifts to "rgba(32, 32, 32, 1.0)". ushr keeps the alpha positive even
     * though the int is negative.
     */
    fun textColorRgba(): String = toRgba(Config.floatTextColor)

    /**
     * The head script defines window.questionData as an accessor property. Its setter stores the
     * value and then calls window.onQuestionDataChanged if the page has defined it, so assigning
     * questionData later notifies the page. A deferred script appends an SDK script from assets
     * and calls window.zybLogCollect once it loads. The body has an empty div#app, followed by the
     * vendors, common and index scripts in that order.
     */
    val htmlTemplate =
        """
<html lang=zh style="font-size: 16px;">
<head>
<style>
${cssStyles()}
</style>    

<script>if (!window.questionData) {
        var _questionData = undefined;
        Object.defineProperty(window, 'questionData', {
          configurable: true,
          get: function() {
            return _questionData;
          },
          set: function(value) {
            _questionData = value;
            if (window.onQuestionDataChanged) {
              window.onQuestionDataChanged();
            }
          }
        });
      }</script><meta charset=utf-8><meta http-equiv=X-UA-Compatible content="IE=edge">
<meta name=viewport content="height=device-height,width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no">
<meta name=referrer content=no-referrer>
<title>client</title>
<script defer>
        var script = document.createElement('script');
        script.type = 'text/javascript';
        script.src = 'file:///android_asset/res/owl-sdk-0.1.31.js';
        document.getElementsByTagName('head')[0].appendChild(script);
        script.onload = function() {
          window.zybLogCollect({
            useFMP: !(/iPhone|iPad/.test(navigator.userAgent)),
            key: 'YOUR_LOG_COLLECT_KEY',
            filterErrors: [
              'TypeError: undefined is not an object (evaluating \'document.getElementsByTagName( "html ")[0].style\')'
            ],
            urlHelper: function() {
              return window.location.origin + '/#question-vue';
            }
          });
        };
</script>
<link href=file:///android_asset/res/nps.6a815b23.css rel=prefetch>
<link href=file:///android_asset/res/libs-mathjax.f9a3735f.js rel=prefetch>
<link href=file:///android_asset/res/adx-10003.4e8ca1a9.js rel=prefetch>
<link href=file:///android_asset/res/adx-10041.e9550fc3.js rel=prefetch>
<link href=file:///android_asset/res/adx-10042.71fe360a.js rel=prefetch>
<link href=file:///android_asset/res/adx-10048.ec0e8a08.js rel=prefetch>
<link href=file:///android_asset/res/adx-10049.6635b7ed.js rel=prefetch>
<link href=file:///android_asset/res/adx-10056.3a60e9bd.js rel=prefetch>
<link href=file:///android_asset/res/adx-10070.9d81083a.js rel=prefetch>
<link href=file:///android_asset/res/adx-10091.150037b8.js rel=prefetch>
<link href=file:///android_asset/res/adx-10092.b98d9e71.js rel=prefetch>
<link href=file:///android_asset/res/adx-10094.f688b939.js rel=prefetch>
<link href=file:///android_asset/res/adx-10095.07a56e50.js rel=prefetch>
<link href=file:///android_asset/res/adx-10096.a5202ad9.js rel=prefetch>
<link href=file:///android_asset/res/adx-10136.14e32dfa.js rel=prefetch>
<link href=file:///android_asset/res/adx-10138.3912ffdb.js rel=prefetch>
<link href=file:///android_asset/res/adx-10139.275a8986.js rel=prefetch>
<link href=file:///android_asset/res/adx-10141.45d6cdd9.js rel=prefetch>
<link href=file:///android_asset/res/adx-10142.292d9ff2.js rel=prefetch>
<link href=file:///android_asset/res/adx-10144.708a1754.js rel=prefetch>
<link href=file:///android_asset/res/adx-10146.c7f700f8.js rel=prefetch>
<link href=file:///android_asset/res/adx-10152.c3f1c642.js rel=prefetch>
<link href=file:///android_asset/res/adx-10153.5d7d6462.js rel=prefetch>
<link href=file:///android_asset/res/adx-10154.d4f86087.js rel=prefetch>
<link href=file:///android_asset/res/adx-10164.5468a0a3.js rel=prefetch>
<link href=file:///android_asset/res/adx-10165.0c1ba356.js rel=prefetch>
<link href=file:///android_asset/res/adx-10172.25cb6d09.js rel=prefetch>
<link href=file:///android_asset/res/adx-10173.9be87eca.js rel=prefetch>
<link href=file:///android_asset/res/adx-10187.9b3f6d9f.js rel=prefetch>
<link href=file:///android_asset/res/adx-10196.3a735a47.js rel=prefetch>
<link href=file:///android_asset/res/adx-10197.ca323dcd.js rel=prefetch>
<link href=file:///android_asset/res/adx-10206.e82c49a3.js rel=prefetch>
<link href=file:///android_asset/res/adx.fe71d6bc.js rel=prefetch>
<link href=file:///android_asset/res/internal.5805cb87.js rel=prefetch>
<link href=file:///android_asset/res/nps.8d6b763d.js rel=prefetch>
<link href=file:///android_asset/res/practice.8905cd17.js rel=prefetch>
<link href=file:///android_asset/res/vip.981d460c.js rel=prefetch>

<link href=file://yy-s.zuoyebang.cc/static/hy/question-vue/css/chunk-common.46f1b1b5.css rel=preload as=style>
<link href=file:///android_asset/res/index.45c52213.css rel=preload as=style>
<link href=file:///android_asset/res/common.91c7f4c0.js rel=preload as=script>
<link href=file:///android_asset/res/vendors.ff89f867.js rel=preload as=script>
<link href=file:///android_asset/res/index.b4e1355f.js rel=preload as=script>

<link href=file:///android_asset/res/common.46f1b1b5.css rel=stylesheet>
<link href=file:///android_asset/res/index.45c52213.css rel=stylesheet>

</head>
<body>
<div id=app>
</div>
<script src=file:///android_asset/res/vendors.ff89f867.js></script>
<script src=file:///android_asset/res/common.91c7f4c0.js></script>
<script src=file:///android_asset/res/index.b4e1355f.js></script>
</body>
</html>
"""
}
