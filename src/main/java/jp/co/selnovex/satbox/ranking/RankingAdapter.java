/*
 * Turns a list of ranking rows into list item views, building each row's view once on first
 * request and then returning that same view for its position every time after. The constructor
 * sizes a view cache to the row count given to it. getView inflates the list layout, fills the
 * rank, name and score text from the RankingRow at that position, tags the view with its holder
 * and stores it in the cache. convertView is never used, so the list gets no recycled views from
 * here.
 */
package jp.co.selnovex.satbox.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.selnovex.satbox.putidora.R;

/**
 * ランキングの行データをViewオブジェクトに変換するアダプタクラスです.
 */
public final class RankingAdapter extends ArrayAdapter {
	
	/**
	 * レイアウトを展開するインフレータです.
	 */
	private LayoutInflater inflater;
	
	/**
	 * 行ごとに生成したビューのキャッシュです.
	 */
	private View[] cachedViews;
	
	/**
	 * コンストラクタです.
	 * @param context コンテキスト
	 * @param rows 行データのリスト
	 */
	public RankingAdapter(Context context, ArrayList rows) {
		super(context, R.layout.list, rows);
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One slot per row, indexed by list position, so the cache length is the row count at
		// construction.
		cachedViews = new View[rows.size()];
		
		for(int i = 0; i < cachedViews.length; i++) {
			cachedViews[i] = null;
		}
	}
	
	/**
	 * 指定した位置の行のビューを返します.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// ビューがキャッシュされていなければ初期化する
		if(cachedViews[position] == null) {
			View view;
			RankingViewHolder holder;
			
			// リストから指定した位置に位置する行データを取得します。
			RankingRow row = (RankingRow)getItem(position);
			
			// 新しいビューを初期化します。
	        view = inflater.inflate(R.layout.list, null);
	        
	        // ビューホルダーを生成します。
	        holder = new RankingViewHolder();

	        // ビューホルダーにXMLレイアウトの各要素を設定します。
	        holder.rankingView = (TextView)view.findViewById(R.id.ranking);
	        holder.nameView = (TextView)view.findViewById(R.id.name);
	        holder.scoreView = (TextView)view.findViewById(R.id.score);	
	        
	        // ビューにビューホルダーを設定します。
	        view.setTag(holder);
	        
	        // ビューホルダーのテキストフィールドに値を設定します。
	        holder.rankingView.setText(String.valueOf(row.getRank()));
	        holder.nameView.setText(row.getName());
	        holder.scoreView.setText(String.valueOf(row.getScore()));
	        
	        // Stored before returning so a later call for the same position skips inflation and
	        // hands back this view unchanged, even if that row's data has changed since.
	        cachedViews[position] = view;
		}
		
		return cachedViews[position];
	}

}
