/*
 * Reshapes rows of value, category and series from a BaseData into the lists a chart reads.
 * formatControl sends pie data to formatPie and line, column, stock, radar and xy data to format,
 * comparing the lowercased type; any other type leaves everything empty. format groups values by
 * category into DataBeans and records each distinct category and series in first-seen order.
 * getValue then reads one category's values back in series order. The lists and the map are never
 * cleared, so a second format call appends to the first.
 */
package com.lanrator.amchart.data;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.bean.DataBean;
import com.lanrator.amchart.utils.Base;
import com.lanrator.base.share.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：根据传入的basedata，转化成Amchart规定的数据格式
 *
 */
public class DataFormat {
	private ArrayList seriesList = new ArrayList();
	private ArrayList categoriesList = new ArrayList();
	private ArrayList valueList = new ArrayList();
	/**
	 * Maps category text to the DataBean that holds that category's value for each series.
	 */
	HashMap map = new HashMap();
	public DataFormat()
	{
		
	}
	public static void main(String[] args) {
		new DataFormat();
	}
	/**
	 * 根据图表类型选择相应的格式化方法(pie类型单独处理)
	 */
	public void formatControl(AmChartBean bean)
	{
		if(Base.PIE.equals(bean.getChartType().toLowerCase()))
		{
			formatPie(bean.getData());
		}
		else
		{
			if(Base.LINE.equals(bean.getChartType().toLowerCase()))
			{
				format(bean.getData());
			}
			else
			{
				if(Base.COLUMN.equals(bean.getChartType().toLowerCase()))
				{
					format(bean.getData());
				}
				else
				{
					if(Base.STOCK.equals(bean.getChartType().toLowerCase()))
					{
						format(bean.getData());
					}
					else
					{
						if(Base.RADAR.equals(bean.getChartType().toLowerCase()))
						{
							format(bean.getData());
						}
						else
						{
							if(Base.XY.equals(bean.getChartType().toLowerCase()))
							{
								format(bean.getData());
							}
						}
					}
				}
			}
			
		}
	}
	/**
	 * 格式化数据格式（格式时，自动识别相同的categories并且放在一起）
	 * @param bd
	 */
	public void format(BaseData bd)
	{
		int i = 0;
		while(bd.next())
		{
			String series = String.valueOf(bd.getField(i,"series"));
			String categories = String.valueOf(bd.getField(i,"categories"));
			String value = String.valueOf(bd.getField(i,"value"));

			// Example: rows (s1,A,1), (s2,A,2), (s1,B,3) give categories [A,B] and series [s1,s2],
			// and A's bean holds s1→1 and s2→2.
			boolean b = checkSame(categories,categoriesList);
			if(!b)
			{
				categoriesList.add(categories);
			}
			DataBean bean = (DataBean)map.get(categories);
			if(bean == null)
			{
				bean = new DataBean();
				bean.setCategorie(categories);
			}
			b = checkSame(series,seriesList);
			if(!b)
			{
				seriesList.add(series);
			}
			bean.addValue(series, value);
			map.put(categories, bean);
			i++;
		}
	}
	/**
	 * Pie rows are kept in order, duplicates included, as parallel value and category lists with
	 * no grouping.
	 */
	public void formatPie(BaseData bd)
	{
		int i = 0;
		while(bd.next())
		{
			String value = String.valueOf(bd.getField(i,"value"));
			String categories = String.valueOf(bd.getField(i,"categories"));
			valueList.add(value);
			categoriesList.add(categories);
			
			i++;
		}
	}
	/**
	 * Linear scan. It keeps going after a match, but the result is the same.
	 */
	private boolean checkSame(String item,ArrayList list)
	{
		boolean b = false;
		for(int i = 0; i<list.size(); i++)
		{
			String tmp = (String)list.get(i);
			if(tmp.equals(item))
			{
				b = true;
			}
		}
		return b;
	}
	public ArrayList getCategoriesList()
	{
		return categoriesList;
	}
	public ArrayList getSeriesList()
	{
		return seriesList;
	}
	public ArrayList getValueList()
	{
		return valueList;
	}
	/**
	 * The category must be one collected by format. The list has one entry per series in
	 * seriesList order, and DataBean.getValue supplies the entry for a series the category lacks.
	 */
	public ArrayList getValue(String categories)
	{
		DataBean bean = (DataBean)map.get(categories);
		ArrayList list = new ArrayList();
		for(int i = 0; i< seriesList.size(); i++)
		{
			list.add(bean.getValue((String)seriesList.get(i)));
		}
		return list;
	}
}
