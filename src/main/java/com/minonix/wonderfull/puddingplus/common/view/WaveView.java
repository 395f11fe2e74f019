/*
 * Draws an animated water surface by baking one sine period into a bitmap whenever the size
 * changes, then sliding and stretching that bitmap with a shader matrix on each draw rather than
 * recomputing the curve. The animator set drives waveShiftRatio and amplitudeRatio through their
 * setters by property name, so those setter names must stay as they are. Nothing appears until
 * start() sets showWave and the view has been given a size.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/*
  This is very simple water wave view.
 */
public class WaveView extends View{

    public static final int DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#1FFFFFFF");
    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#1FFFFFFF");
    public static final int DEFAULT_SINGLE_WAVE_COLOR = Color.parseColor("#FFFFFFFF");

    private float amplitudeRatio = 0.2F;
    /**
     * Multiplied by the height to get waterLevel, measured down from the top edge of the bitmap:
     * 0.3 on a 200 px view puts the mean line at y = 60.
     */
    private float waterLevelRatio= 0.3F;
    private float waveLengthRatio = 1.0F;
    private float waveShiftRatio = 0.5F;     //0,波浪起点与所在矩形左上点重叠，-1 波浪左移一个周期
    private int behindWaveColor = DEFAULT_BEHIND_WAVE_COLOR;
    private int frontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
    private boolean showWave;  //是否显示波浪
    private BitmapShader waveShader; //波浪bitmap
    private Matrix shaderMatrix; //用这个matrix堆bitmap进行转换，然后再设置到Shader里面去
    private Paint wavePaint; //波浪画笔
    private Paint borderPaint; // 波浪的边界画笔，当borderPaint不为空时才画边界
    private AnimatorSet animatorSet; //波浪方向的动画
    private double waveFrequency;
    private float amplitude;
    private float waterLevel;
    private float waveWidth;
    private boolean singleWave;

    public WaveView(Context context) {
        super(context);
        init();
    }



    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        this.shaderMatrix = new Matrix();
        this.wavePaint = new Paint();
        this.wavePaint.setAntiAlias(true);
        initAnimators();
    }

    public void start(){
        // showWave must be true first, otherwise onDraw clears the shader and the animation runs
        // with nothing visible.
        setShowWave(true);
        if(animatorSet != null){
            animatorSet.start();
        }
    }

    private void initAnimators(){
        List<Animator> animators = new ArrayList<>();
        //水平方向动画 3秒一个周期
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0F, -1F);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        //波浪起伏动画 5秒
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(this, "amplitudeRatio", 0.2F, 0.2F);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void cancel(){
        if(animatorSet != null){
            // Only stops the animators; showWave stays true, so the last frame remains on screen.
            animatorSet.end();
        }
    }


    public float getWaveShiftRatio(){
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio){
        if(this.waveShiftRatio != waveShiftRatio){
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * 获取水线距离控件下底边的比例
     *
     * @return ratio 0 - 1
     */
    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }


    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * 获取波浪高度与控件高度的比例
     *
     * @return ratio 0 - 1
     */
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }


    public void setAmplitudeRatio(float amplitudeRatio){
        if(this.amplitudeRatio != amplitudeRatio){
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio(){
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave(){
        return  showWave;
    }

    public void setShowWave(boolean showWave){
        this.showWave = showWave;
    }

    public void setBorder(int width, int color){
        // Created on first use; onDraw reads only its stroke width, insetting the wave rectangle
        // by that many pixels on each side.
        if(borderPaint == null){
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setWaveColor(int behindColor, int frontColor){
        this.behindWaveColor = behindColor;
        this.frontWaveColor = frontColor;
        // Colors are baked into the bitmap, so it is rebuilt; this needs a laid-out view with
        // nonzero width and height, since a bitmap of that size is allocated.
        this.waveShader = null;
        buildWaveShader();
        invalidate();
    }

    public void setRate(float amplitudeRatio , float waterLevelRatio){
        this.amplitudeRatio = amplitudeRatio;
        this.waterLevelRatio = waterLevelRatio;
        // amplitude and waterLevel are fixed when the bitmap is built, so a full rebuild is needed
        // before the new ratios reach the curve.
        this.waveShader = null;
        buildWaveShader();
        invalidate();
    }

    public void setSingleWave(boolean singleWave){
        this.singleWave = singleWave;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildWaveShader();
    }

    private void buildWaveShader(){
        this.waveFrequency = (2 * Math.PI) / getWidth();
        this.amplitude = getHeight() * amplitudeRatio;
        this.waterLevel = getHeight() * waterLevelRatio;
        this.waveWidth = this.getWidth();

        //DefaultWaveColor
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        // One extra column lets the loop reach x = getWidth so the period closes, and the extra
        // row carries each line to the bottom edge; pixels past the bitmap are clipped.
        int width = getWidth() + 1;
        int height = getHeight() + 1;
        float[] yPosition = new float[width];
        paint.setColor(behindWaveColor);
        // Each column gets a vertical line from the sine value down to the bottom, filling the
        // area under the curve; with width 400, height 200 and the default ratios, amplitude is
        // 40, waterLevel 60, and column 100 (angle π/2) starts at y = 100.
        for(int i = 0; i < width; i ++){
            double angle = i * waveFrequency;
            float y = (float) (waterLevel + amplitude * Math.sin(angle));
            canvas.drawLine(i, y, i, height, paint);
            yPosition[i] = y;
        }
        if(!singleWave) {
            paint.setColor(frontWaveColor);
            //波往右移
            int offset = (int) (waveWidth / 4F);
            for (int i = 0; i < width; i++) {
                float y = yPosition[(i + offset) % width];
                canvas.drawLine(i, y, i, height, paint);
            }
        }

        // REPEAT horizontally lets the single period tile when shifted; CLAMP vertically extends
        // the edge rows when the matrix stretches the image.
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(showWave && waveShader != null){
            if(wavePaint.getShader() == null){
                wavePaint.setShader(waveShader);
            }
            // Scaling pivots on the water line, so it stays put while crests grow or shrink; an
            // amplitudeRatio of 0.2 gives a factor of 1, the bitmap as built, while 0.4 doubles
            // each point's distance from that line.
            shaderMatrix.setScale(waveLengthRatio / 1.0F, amplitudeRatio / 0.2F, 0, waterLevel); //决定波浪资源如何放置
            shaderMatrix.postTranslate(waveShiftRatio * getWidth(), 0);

            waveShader.setLocalMatrix(shaderMatrix);

            float borderWidth = borderPaint == null ?  0 : borderPaint.getStrokeWidth();
            canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, wavePaint);
        }
        else{
            wavePaint.setShader(null);
        }
    }
}
