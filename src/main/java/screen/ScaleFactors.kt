package screen

/**
 * AdapterRectF 的换算比例：从 source 尺寸换算到 target 尺寸，默认不缩放
 */
object ScaleFactors {
    var sourceWidth = 1f
    var sourceHeight = 1f
    var targetWidth = 1f
    var targetHeight = 1f
}
