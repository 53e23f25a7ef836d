/*
 * Custom ViewGroup that rings 18 prize cells around a 6×5 grid, fills the inner 4×3 with a centre
 * panel and marks the current cell with a small piece. The host pushes data in through
 * setData/updateView, starts walks with startDice and hears back through Callback. Strength comes
 * from SpDice and the stored position from SpUser. The strength countdown only runs between
 * onResume and onPause, which the host must forward.
 */
package com.pritania.core.dice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pritania.R
import com.sw.basiclib.cache.user.SpUser

/**
 * 九色格棋盘：18个奖品格子围成矩形(6列5行的外圈)，棋子停在当前格，
 * 中间是骰子、摇骰子按钮、体力和"+"、体力补充倒计时
 */
class DiceRectangularRingView(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {
    private val cells = Array(CELL_COUNT) {
        LayoutInflater.from(context).inflate(R.layout.item_dice_cell, this, false) as TextView
    }
    private val center = LayoutInflater.from(context).inflate(R.layout.view_dice_ring_center, this, false)
    private val piece = View(context)
    private val tvDice: TextView = center.findViewById(R.id.tv_dice)
    private val tvStrength: TextView = center.findViewById(R.id.tv_strength)
    private val tvCountDown: TextView = center.findViewById(R.id.tv_count_down)
    private val uiHandler = Handler(Looper.getMainLooper())
    private val tick = Runnable { onTick() }
    private var delegate: Callback? = null
    private var data: LuckyWheelDto? = null

    /** 走过的总步数，棋子在第(step-1)%18格，0时不显示 */
    private var step = 0
    /**
     * Set during a walk; it blocks the roll button and stops updateView from moving the piece back
     * to the stored step.
     */
    private var rolling = false

    /** 倒计时只在宿主onResume到onPause之间走，暂停时剩余时间不变 */
    private var paused = true

    /** 距体力+1还剩的毫秒数，0为不计时；since为上次扣减它的时间(elapsedRealtime) */
    private var remain = 0L
    private var since = 0L

    init {
        cells.forEach { addView(it) }
        addView(center)
        piece.setBackgroundResource(R.drawable.shape_dice_piece)
        piece.visibility = INVISIBLE
        addView(piece)
        center.findViewById<View>(R.id.tv_roll).setOnClickListener {
            // Strength below the cost (6 if unset) goes to noStrength instead of dice.
            if (!rolling && data != null) {
                if (SpDice.getDiceTime() >= (data?.colorGridConf?.cost ?: 6)) delegate?.dice() else delegate?.noStrength()
            }
        }
        center.findViewById<View>(R.id.tv_add_strength).setOnClickListener { delegate?.onAddStrengthClick() }
        tvStrength.text = "体力 ${SpDice.getDiceTime()}/${maxValue()}"
    }

    fun setDelegate(callback: Callback) {
        delegate = callback
    }

    fun setData(dto: LuckyWheelDto?) {
        // Prizes past the 18th are ignored; "Coin*100" shows as "Coin" over "×100".
        dto?.list?.forEachIndexed { i, prize ->
            if (i < CELL_COUNT) cells[i].text = prize.prizeName.replace("*", "\n×")
        }
        updateView(dto)
    }

    /**
     * 刷新体力，体力未满时开始(或继续)倒计时，满了停止
     */
    fun updateView(dto: LuckyWheelDto?) {
        if (dto != null) data = dto
        val strength = SpDice.getDiceTime()
        tvStrength.text = "体力 $strength/${maxValue()}"
        // Full strength stops the timer. Otherwise a running countdown continues, and only a
        // stopped one (remain 0) starts a new interval.
        if (strength >= maxValue()) {
            remain = 0
            tvCountDown.visibility = INVISIBLE
        } else if (remain == 0L) {
            remain = interval()
            since = SystemClock.elapsedRealtime()
        }
        if (!rolling) moveTo(SpUser.getStep())
        schedule()
    }

    /**
     * 骰子点数为num，棋子一格一格走num步，走完回调落点格子下标(0开始)
     */
    fun startDice(num: Int, response: ResponseInterface) {
        rolling = true
        tvDice.text = num.toString()
        var left = num
        // The runnable reposts itself every 300 ms and moves one step each time. From step 17, num
        // 3 ends at step 20 and reports cell (20-1)%18 = 1.
        uiHandler.postDelayed(object : Runnable {
            override fun run() {
                moveTo(step + 1)
                if (--left > 0) {
                    uiHandler.postDelayed(this, STEP_TIME)
                } else {
                    rolling = false
                    response.onSuccessResponse((step - 1) % CELL_COUNT)
                }
            }
        }, STEP_TIME)
    }

    fun rollDice(num: Int, response: ResponseInterface) = startDice(num, response)

    /**
     * Setting remain to 0 makes the next updateView start a full interval.
     */
    fun cancelCountDown() {
        remain = 0
        uiHandler.removeCallbacksAndMessages(null)
    }

    fun pauseCountDown() {
        // Deducts the time since the last tick or resume. The floor of 1 keeps remain from reading
        // as no countdown.
        if (!paused && remain > 0) remain = maxOf(1, remain - (SystemClock.elapsedRealtime() - since))
        paused = true
        uiHandler.removeCallbacks(tick)
    }

    fun resumeCountDown() {
        paused = false
        since = SystemClock.elapsedRealtime()
        updateView(null)
    }

    fun onPause() = pauseCountDown()

    fun onResume() = resumeCountDown()

    private fun maxValue() = data?.colorGridConf?.maxValue ?: 10

    /**
     * timeIntercal is in minutes, so 10 gives 600000 ms.
     */
    private fun interval() = (data?.colorGridConf?.timeIntercal ?: 10) * 60_000L

    private fun moveTo(newStep: Int) {
        step = newStep
        piece.visibility = if (step > 0) VISIBLE else INVISIBLE
        requestLayout()
    }

    private fun schedule() {
        uiHandler.removeCallbacks(tick)
        if (remain > 0 && !paused) uiHandler.post(tick)
    }

    private fun onTick() {
        val now = SystemClock.elapsedRealtime()
        remain -= now - since
        since = now
        // When the interval is over, the tick reports it, carries the overshoot into the next
        // interval and reposts at once. A long gap therefore yields one endCountDown per elapsed
        // interval.
        if (remain <= 0) {
            remain += interval()
            delegate?.endCountDown()
            schedule()
            return
        }
        tvCountDown.visibility = VISIBLE
        // 125000 ms shows as 02:05; minutes don't wrap at 60.
        tvCountDown.text = String.format("%02d:%02d后体力+1", remain / 60000, remain / 1000 % 60)
        // With under a second left, the next tick lands on the boundary.
        uiHandler.postDelayed(tick, minOf(remain, 1000L))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A width of 1080 gives 180px cells, a 720×540 centre, a 60px piece and a height of 900.
        val c = width / COLUMNS
        cells.forEach { it.measure(exactly(c), exactly(c)) }
        center.measure(exactly(c * (COLUMNS - 2)), exactly(c * (ROWS - 2)))
        piece.measure(exactly(c / 3), exactly(c / 3))
        setMeasuredDimension(width, c * ROWS)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val c = measuredWidth / COLUMNS
        cells.forEachIndexed { i, cell ->
            val x = when { i < 6 -> i; i < 9 -> 5; i < 15 -> 14 - i; else -> 0 } * c
            val y = when { i < 6 -> 0; i < 9 -> i - 5; i < 15 -> 4; else -> 18 - i } * c
            cell.layout(x, y, x + c, y + c)
        }
        center.layout(c, c, c * (COLUMNS - 1), c * (ROWS - 1))
        // Step 0 maps to cell 0 with the piece hidden; step 19 wraps back to cell 0.
        val cell = cells[(maxOf(step, 1) - 1) % CELL_COUNT]
        piece.layout(cell.right - c / 3, cell.top, cell.right, cell.top + c / 3)
    }

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    interface Callback {
        fun onAddStrengthClick()

        fun dice()

        fun noStrength()

        fun endCountDown()
    }

    companion object {
        private const val CELL_COUNT = 18
        private const val COLUMNS = 6
        private const val ROWS = 5
        private const val STEP_TIME = 300L
    }
}
