/*
 * Draws a Data Matrix symbol from ZXing's writer into a larger blank bit matrix. It then checks
 * that QrDetector finds the grid, samples every module back to the writer's value and reports four
 * points. A blank image must instead throw DetectorException.
 */
package app.grid

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.DataMatrixWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import scan.DetectorException

class QrDetectorTest {

    // A Data Matrix symbol drawn at 4 pixels a module in the middle of a white 120 x 120 image.
    private fun symbolImage(text: String): Pair<BitMatrix, BitMatrix> {
        // Asking for 0 x 0 leaves the writer at its smallest size. The loop below treats each bit
        // of that size as one module.
        val symbol = DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0)
        val image = BitMatrix(120, 120)
        // This centres the symbol. A 14-module symbol scales to 56 pixels, so left = (120 - 56) /
        // 2 = 32. The arithmetic only fits symbols of up to 30 modules a side.
        val left = (120 - symbol.width * 4) / 2
        val top = (120 - symbol.height * 4) / 2
        for (y in 0 until symbol.height * 4) for (x in 0 until symbol.width * 4) {
            // Integer division by 4 maps each 4 x 4 pixel block back to the one module it came
            // from.
            if (symbol[x / 4, y / 4]) image.set(left + x, top + y)
        }
        return symbol to image
    }

    @Test
    fun findsTheGridInAnImageAndSamplesEachModule() {
        val (symbol, image) = symbolImage("GRID-42")

        val result = QrDetector(image).detect()

        // The sampled grid must have exactly the symbol's module counts, not its pixel size.
        assertEquals(symbol.width, result.bits.width)
        assertEquals(symbol.height, result.bits.height)
        for (y in 0 until symbol.height) for (x in 0 until symbol.width) {
            assertEquals("module $x,$y", symbol[x, y], result.bits[x, y])
        }
        // The detector must report four corner points for the grid.
        assertEquals(4, result.points.size)
    }

    @Test
    fun anEmptyImageHasNoGrid() {
        // With no set pixels there is nothing to find, so detect must throw rather than return an
        // empty result.
        assertThrows(DetectorException::class.java) { QrDetector(BitMatrix(120, 120)).detect() }
    }
}
